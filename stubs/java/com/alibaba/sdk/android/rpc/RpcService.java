package com.alibaba.sdk.android.rpc;

/**
 * Stand-in for the vendor sign-in SDK's remote call service (outside code).
 */
public interface RpcService {
	String invoke(com.alibaba.sdk.android.rpc.model.RpcRequest request);
}

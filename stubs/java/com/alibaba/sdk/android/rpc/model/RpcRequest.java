package com.alibaba.sdk.android.rpc.model;

/**
 * Stand-in for the vendor sign-in SDK's remote call (outside code): target, version and parameters.
 */
public class RpcRequest {
	public String target;
	public String version;
	public java.util.Map<String, Object> params;
}

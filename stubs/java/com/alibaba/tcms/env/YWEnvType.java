package com.alibaba.tcms.env;

/**
 * Stand-in for the vendor IM SDK's YWEnvType (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public enum YWEnvType {
	ONLINE, PRE, TEST;
}

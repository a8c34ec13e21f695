package com.alibaba.mobileim.gingko.model.security;

/**
 * Stand-in for the vendor IM SDK's security marks of a message (outside code).
 */
public interface SecurityInfo {
	int getSecurity();

	java.util.List getSecurityTips();
}

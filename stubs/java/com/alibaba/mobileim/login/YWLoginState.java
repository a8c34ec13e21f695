package com.alibaba.mobileim.login;

/**
 * Stand-in for the vendor IM SDK's login states (outside code).
 */
public enum YWLoginState {
	idle, logining, success, fail, disconnect
}

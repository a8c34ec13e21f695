package com.alibaba.mobileim.login;

/**
 * Stand-in for the vendor IM SDK's login error texts (outside code), by error code; the texts are
 * those the SDK's LoginPresenter shows for the same codes.
 */
public class YWLoginCode {
	public static String getErrorDescription(int code) {
		switch (code) {
		case 1:
			return "帐号不存在。";
		case 2:
			return "密码错误。";
		case 3:
			return "登录失败。";
		case 34:
			return "当前版本已过期，请升级后使用。";
		default:
			return "登录失败，请稍后重试。";
		}
	}
}

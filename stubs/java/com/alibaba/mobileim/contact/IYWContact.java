package com.alibaba.mobileim.contact;

/**
 * Stand-in for the IM SDK's contact (outside code; written from its callers).
 */
public interface IYWContact {
	String getAppKey();

	String getUserId();

	String getShowName();

	String getAvatarPath();
}

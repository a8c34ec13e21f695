package com.alibaba.tcms.notice;

/**
 * Stand-in for the vendor push SDK's notice (outside code): the fields of a notification push.
 */
public class NoticeVO {
	public String content;
	public String title;
	public String action;
	public String iconUrl;
	public long notifyTime;
	public boolean vibrate;
	public boolean tip;
}

package com.alibaba.mobileim.aop.model;

/**
 * Stand-in for the vendor IM SDK's ReplyBarItem (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class ReplyBarItem {
	private int itemId;
	private Integer itemImageRes;
	private String itemLabel;

	public ReplyBarItem() {
	}

	public void setItemId(int a0) {
		this.itemId = a0;
	}

	public void setItemImageRes(Integer a0) {
		this.itemImageRes = a0;
	}

	public void setItemLabel(String a0) {
		this.itemLabel = a0;
	}
}

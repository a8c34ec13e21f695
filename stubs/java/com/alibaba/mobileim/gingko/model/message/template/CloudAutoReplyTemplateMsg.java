package com.alibaba.mobileim.gingko.model.message.template;

/**
 * Stand-in for the vendor IM SDK's auto-reply template (outside code): its reply items.
 */
public class CloudAutoReplyTemplateMsg extends BaseTemplateMsg {
	protected java.util.ArrayList items;

	public java.util.ArrayList getItems() {
		return items;
	}

	public void setItems(java.util.ArrayList items) {
		this.items = items;
	}
}

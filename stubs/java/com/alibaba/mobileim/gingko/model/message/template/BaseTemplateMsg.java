package com.alibaba.mobileim.gingko.model.message.template;

/**
 * Stand-in for the vendor IM SDK's parsed template (outside code): where it came from.
 */
public class BaseTemplateMsg {
	protected String from;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}
}

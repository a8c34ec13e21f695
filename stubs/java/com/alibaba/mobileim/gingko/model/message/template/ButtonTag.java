package com.alibaba.mobileim.gingko.model.message.template;

/**
 * Stand-in for the vendor IM SDK's button part of a sub-message template (outside code): a label and a style.
 */
public class ButtonTag {
	protected String label;
	protected String type;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public static final String DeepStyle = "deep";

	public static final String GrayStyle = "gray";
}

package com.alibaba.mobileim.gingko.model.message.template;

/**
 * Stand-in for the vendor IM SDK's flex-grid template (outside code): its root box.
 */
public class FlexGridTemplateMsg extends BaseTemplateMsg {
	protected Box view;

	public Box getView() {
		return view;
	}

	public void setView(Box view) {
		this.view = view;
	}
}

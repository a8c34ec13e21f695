package com.alibaba.mobileim.gingko.model.message.template;

/**
 * Stand-in for the vendor IM SDK's item of a flex-grid template (outside code): a box with content and its look.
 */
public class BoxItem extends Box {
	protected String buttonStyle;
	protected String color;
	protected String content;
	protected String imageRender;
	protected String lineSyle;
	protected String textDecoration;
	protected String textSize;
	protected String xLocationEnd;
	protected String yLocationEnd;

	public String getButtonStyle() {
		return buttonStyle;
	}

	public void setButtonStyle(String buttonStyle) {
		this.buttonStyle = buttonStyle;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageRender() {
		return imageRender;
	}

	public void setImageRender(String imageRender) {
		this.imageRender = imageRender;
	}

	public String getLineSyle() {
		return lineSyle;
	}

	public void setLineSyle(String lineSyle) {
		this.lineSyle = lineSyle;
	}

	public String getTextDecoration() {
		return textDecoration;
	}

	public void setTextDecoration(String textDecoration) {
		this.textDecoration = textDecoration;
	}

	public String getTextSize() {
		return textSize;
	}

	public void setTextSize(String textSize) {
		this.textSize = textSize;
	}

	public String getxLocationEnd() {
		return xLocationEnd;
	}

	public void setxLocationEnd(String xLocationEnd) {
		this.xLocationEnd = xLocationEnd;
	}

	public String getyLocationEnd() {
		return yLocationEnd;
	}

	public void setyLocationEnd(String yLocationEnd) {
		this.yLocationEnd = yLocationEnd;
	}
}

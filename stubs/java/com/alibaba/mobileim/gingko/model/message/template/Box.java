package com.alibaba.mobileim.gingko.model.message.template;

/**
 * Stand-in for the vendor IM SDK's box of a flex-grid template (outside code): its layout settings and children.
 */
public class Box {
	protected String[] action;
	protected String align;
	protected String alignItems;
	protected String bgColor;
	protected java.util.ArrayList<Box> childrenItem;
	protected String flexDirection;
	protected String justifyContent;
	protected String paddingDown;
	protected String paddingLeft;
	protected String paddingRight;
	protected String paddingTop;
	protected String type;
	protected String xLocation;
	protected String xSpan;
	protected String yLocation;
	protected String ySpan;

	public String[] getAction() {
		return action;
	}

	public void setAction(String[] action) {
		this.action = action;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getAlignItems() {
		return alignItems;
	}

	public void setAlignItems(String alignItems) {
		this.alignItems = alignItems;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public java.util.ArrayList<Box> getChildrenItem() {
		return childrenItem;
	}

	public void setChildrenItem(java.util.ArrayList<Box> childrenItem) {
		this.childrenItem = childrenItem;
	}

	public String getFlexDirection() {
		return flexDirection;
	}

	public void setFlexDirection(String flexDirection) {
		this.flexDirection = flexDirection;
	}

	public String getJustifyContent() {
		return justifyContent;
	}

	public void setJustifyContent(String justifyContent) {
		this.justifyContent = justifyContent;
	}

	public String getPaddingDown() {
		return paddingDown;
	}

	public void setPaddingDown(String paddingDown) {
		this.paddingDown = paddingDown;
	}

	public String getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(String paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public String getPaddingRight() {
		return paddingRight;
	}

	public void setPaddingRight(String paddingRight) {
		this.paddingRight = paddingRight;
	}

	public String getPaddingTop() {
		return paddingTop;
	}

	public void setPaddingTop(String paddingTop) {
		this.paddingTop = paddingTop;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getxLocation() {
		return xLocation;
	}

	public void setxLocation(String xLocation) {
		this.xLocation = xLocation;
	}

	public String getxSpan() {
		return xSpan;
	}

	public void setxSpan(String xSpan) {
		this.xSpan = xSpan;
	}

	public String getyLocation() {
		return yLocation;
	}

	public void setyLocation(String yLocation) {
		this.yLocation = yLocation;
	}

	public String getySpan() {
		return ySpan;
	}

	public void setySpan(String ySpan) {
		this.ySpan = ySpan;
	}
}

package com.alibaba.mobileim.gingko.model.message;

import android.database.Cursor;

import com.alibaba.mobileim.channel.message.template.ITemplateMsg;
import com.alibaba.mobileim.gingko.model.message.template.BaseTemplateMsg;

/**
 * Stand-in for the vendor IM SDK's template message (outside code): a message (subtype 65) with the
 * fields of its template.
 */
public class TemplateMessage extends Message implements ITemplateMsg {
	private int tmpid;
	private String tmp;
	private String title;
	private String summary;
	private String icon;
	private String groupid;
	private String groupType;
	private String degreeText;
	private String degreeType;
	private String expiretime;
	private String action;
	private String usertrackArgs;
	private byte[] data;
	private String layout;
	private BaseTemplateMsg templateMsg;

	public TemplateMessage() {
		setSubType(65);
	}

	public TemplateMessage(Cursor cursor) {
		super(cursor);
	}

	public int getTmpid() {
		return tmpid;
	}

	public void setTmpid(int tmpid) {
		this.tmpid = tmpid;
	}

	public String getTmp() {
		return tmp;
	}

	public void setTmp(String tmp) {
		this.tmp = tmp;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getDegreeText() {
		return degreeText;
	}

	public void setDegreeText(String degreeText) {
		this.degreeText = degreeText;
	}

	public String getDegreeType() {
		return degreeType;
	}

	public void setDegreeType(String degreeType) {
		this.degreeType = degreeType;
	}

	public String getExpiretime() {
		return expiretime;
	}

	public void setExpiretime(String expiretime) {
		this.expiretime = expiretime;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getUsertrackArgs() {
		return usertrackArgs;
	}

	public void setUsertrackArgs(String usertrackArgs) {
		this.usertrackArgs = usertrackArgs;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public BaseTemplateMsg getTemplateMsg() {
		return templateMsg;
	}

	public void setTemplateMsg(BaseTemplateMsg templateMsg) {
		this.templateMsg = templateMsg;
	}
}

package com.alibaba.mobileim.channel.message.template;

import com.alibaba.mobileim.channel.message.ChannelMessage2;

/**
 * Stand-in for the vendor IM SDK's template message as read from the channel (outside code).
 */
public interface TemplateChannelMessage extends ChannelMessage2 {
	int getTmpid();
	String getTmp();
	String getTitle();
	String getSummary();
	String getIcon();
	String getGroupid();
	String getGroupType();
	String getDegreeText();
	String getDegreeType();
	String getExpiretime();
	String getAction();
	String getUsertrackArgs();

	String getLayout();
	byte[] getData();
}

package com.alibaba.mobileim.channel.message.template;

/**
 * Stand-in for the vendor IM SDK's message that a template fills (outside code).
 */
public interface ITemplateMsg {
	void setTmpid(int tmpid);

	void setTitle(String title);

	void setSummary(String summary);

	void setLayout(String layout);
}

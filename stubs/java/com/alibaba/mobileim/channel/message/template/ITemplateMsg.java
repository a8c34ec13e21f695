package com.alibaba.mobileim.channel.message.template;

import com.alibaba.mobileim.gingko.model.message.template.BaseTemplateMsg;

/**
 * Stand-in for the vendor IM SDK's message that a template fills (outside code).
 */
public interface ITemplateMsg {
	void setTmpid(int tmpid);

	void setTitle(String title);

	void setSummary(String summary);

	void setLayout(String layout);

	void setTmp(String tmp);

	void setTemplateMsg(BaseTemplateMsg templateMsg);
}

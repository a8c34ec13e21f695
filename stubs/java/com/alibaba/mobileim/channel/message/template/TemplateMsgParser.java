package com.alibaba.mobileim.channel.message.template;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the vendor IM SDK's template reader (outside code): fills a message's template
 * fields from the template JSON; gives 1 when it was read, 0 when not.
 */
public class TemplateMsgParser {
	private final ITemplateMsg msg;

	public TemplateMsgParser(ITemplateMsg msg) {
		this.msg = msg;
	}

	public int parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			msg.setTmpid(o.optInt("tmpid"));
			msg.setTitle(o.optString("title", null));
			msg.setSummary(o.optString("summary", null));
			msg.setLayout(o.optString("layout", null));
			return 1;
		} catch (JSONException e) {
			return 0;
		}
	}
}

package com.alibaba.mobileim.channel.message.template;

import com.alibaba.mobileim.channel.helper.ImageMsgPacker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the vendor IM SDK's template message reader (outside code): checks that the
 * template is JSON and keeps it as the message's content; 0 means it was read.
 */
public class TemplateMsgPacker {
	private final TemplateMsg msg;

	public TemplateMsgPacker(TemplateMsg msg, ImageMsgPacker imagePacker) {
		this.msg = msg;
	}

	public int unpackData(String json) {
		try {
			new JSONObject(json);
		} catch (JSONException e) {
			return -1;
		}
		msg.setContent(json);
		return 0;
	}
}

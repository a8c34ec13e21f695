package com.alibaba.mobileim.conversation;

import java.io.Serializable;

/**
 * Stand-in for the IM SDK's plain message body: content and summary.
 */
public class YWMessageBody implements Serializable {
	private String content;
	private String summary;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}

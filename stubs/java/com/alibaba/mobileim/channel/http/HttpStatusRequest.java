package com.alibaba.mobileim.channel.http;

/**
 * Stand-in for the vendor IM SDK's reachability probe (outside code): no network here, so the probe
 * gets no answer (status 0).
 */
public class HttpStatusRequest {
	private final String url;

	public HttpStatusRequest(String url) {
		this.url = url;
	}

	public int getStatusCode() {
		return 0;
	}
}

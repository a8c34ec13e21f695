package com.alibaba.cchannel.registry.metainfo;

/**
 * Stand-in for the vendor channel SDK's HTTP resource (outside code): a resource with its URL,
 * method and target.
 */
public class HttpResource extends Resource {
	private boolean isByte;
	private HttpMethod httpMethod;
	private HttpTarget httpTarget;
	private String url;

	public boolean isByte() {
		return isByte;
	}

	public void setByte(boolean isByte) {
		this.isByte = isByte;
	}

	public HttpMethod getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(HttpMethod httpMethod) {
		this.httpMethod = httpMethod;
	}

	public HttpTarget getHttpTarget() {
		return httpTarget;
	}

	public void setHttpTarget(HttpTarget httpTarget) {
		this.httpTarget = httpTarget;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

package com.alibaba.cchannel.registry.metainfo;

/**
 * Stand-in for the vendor IM SDK's Resource (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class Resource {
	private long created;
	private String ip;
	private java.util.List params;
	private int port;
	private int resourceId;
	private String resourceName;
	private com.alibaba.cchannel.registry.metainfo.ResourceType resourceType;
	private int retry;
	private com.alibaba.cloud.channel.data.schema.Schema returnType;
	private int rps;
	private long timeout;
	private int tps;
	private String version;

	public long getCreated() {
		return created;
	}

	private Domain domain;

	public Domain getDomain() {
		return domain;
	}

	public String getIp() {
		return ip;
	}

	public java.util.List getParams() {
		return params;
	}

	public int getPort() {
		return port;
	}

	public int getResourceId() {
		return resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public com.alibaba.cchannel.registry.metainfo.ResourceType getResourceType() {
		return resourceType;
	}

	public int getRetry() {
		return retry;
	}

	public int getRps() {
		return rps;
	}

	public long getTimeout() {
		return timeout;
	}

	public int getTps() {
		return tps;
	}

	public String getVersion() {
		return version;
	}

	public void setCreated(long a0) {
		this.created = a0;
	}

	public void setDomain(Domain a0) {
		this.domain = a0;
	}

	public void setIp(String a0) {
		this.ip = a0;
	}

	public void setParams(java.util.List a0) {
		this.params = a0;
	}

	public void setPort(int a0) {
		this.port = a0;
	}

	public void setResourceId(int a0) {
		this.resourceId = a0;
	}

	public void setResourceName(String a0) {
		this.resourceName = a0;
	}

	public void setResourceType(com.alibaba.cchannel.registry.metainfo.ResourceType a0) {
		this.resourceType = a0;
	}

	public void setRetry(int a0) {
		this.retry = a0;
	}

	public void setReturnType(com.alibaba.cloud.channel.data.schema.Schema a0) {
		this.returnType = a0;
	}

	public void setRps(int a0) {
		this.rps = a0;
	}

	public void setTimeout(long a0) {
		this.timeout = a0;
	}

	public void setTps(int a0) {
		this.tps = a0;
	}

	public void setVersion(String a0) {
		this.version = a0;
	}
}

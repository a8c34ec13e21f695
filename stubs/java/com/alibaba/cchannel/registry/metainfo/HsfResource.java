package com.alibaba.cchannel.registry.metainfo;

/**
 * Stand-in for the vendor IM SDK's HsfResource (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class HsfResource extends Resource {
	private String interfaceName;
	private String methodName;
	private com.alibaba.cchannel.registry.metainfo.ResourceType resourceType;
	private boolean secure;

	public HsfResource() {
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public String getMethodName() {
		return methodName;
	}

	public boolean isByte() {
		return false;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setByte(boolean a0) {
	}

	public void setInterfaceName(String a0) {
		this.interfaceName = a0;
	}

	public void setMethodName(String a0) {
		this.methodName = a0;
	}

	public void setResourceType(com.alibaba.cchannel.registry.metainfo.ResourceType a0) {
		this.resourceType = a0;
	}

	public void setSecure(boolean a0) {
		this.secure = a0;
	}
}

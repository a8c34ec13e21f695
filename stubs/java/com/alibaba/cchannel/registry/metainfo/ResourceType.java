package com.alibaba.cchannel.registry.metainfo;

/**
 * Stand-in for the vendor channel SDK's resource kinds (outside code).
 */
public enum ResourceType {
	HSF, HTTP
}

package com.alibaba.cchannel.registry.metainfo;

/**
 * Stand-in for the vendor channel SDK's HTTP targets of a resource (outside code).
 */
public enum HttpTarget {
	SERVER, CLIENT
}

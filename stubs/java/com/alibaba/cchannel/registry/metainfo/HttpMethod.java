package com.alibaba.cchannel.registry.metainfo;

/**
 * Stand-in for the vendor channel SDK's HTTP methods of a resource (outside code).
 */
public enum HttpMethod {
	GET, POST
}

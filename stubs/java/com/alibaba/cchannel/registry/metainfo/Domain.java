package com.alibaba.cchannel.registry.metainfo;

/**
 * Stand-in for the vendor channel SDK's resource domains (outside code).
 */
public enum Domain {
	ONLINE, DAILY, PRE
}

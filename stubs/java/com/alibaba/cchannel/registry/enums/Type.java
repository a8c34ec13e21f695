package com.alibaba.cchannel.registry.enums;

/**
 * Stand-in for the vendor channel SDK's parameter types (outside code): the names the resource codec reads.
 */
public enum Type {
	BOOL, BYTE, CHAR, DOUBLE, LONG, SHORT, STRING, LIST, SET, MAP, STRUCT
}

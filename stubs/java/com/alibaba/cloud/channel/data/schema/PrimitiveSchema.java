package com.alibaba.cloud.channel.data.schema;

/**
 * Stand-in for the vendor channel SDK's primitive schemas (outside code).
 */
public enum PrimitiveSchema implements Schema {
	BOOL, BYTE, CHAR, DOUBLE, I16, I32, I64, STRING
}

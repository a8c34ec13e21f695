package com.alibaba.cloud.channel.data.schema;

/**
 * Stand-in for the vendor channel SDK's schema of a Thrift struct (outside code).
 */
public class StructSchema implements Schema {
	private final org.apache.thrift.protocol.TStruct struct;

	public StructSchema(org.apache.thrift.protocol.TStruct struct) {
		this.struct = struct;
	}
}

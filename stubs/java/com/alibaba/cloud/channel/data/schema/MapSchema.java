package com.alibaba.cloud.channel.data.schema;

/**
 * Stand-in for the vendor channel SDK's schema of a map (outside code).
 */
public class MapSchema implements Schema {
	private final Schema keySchema;
	private final Schema valueSchema;

	public MapSchema(Schema keySchema, Schema valueSchema) {
		this.keySchema = keySchema;
		this.valueSchema = valueSchema;
	}
}

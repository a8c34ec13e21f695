package com.alibaba.cloud.channel.data.schema;

/**
 * Stand-in for the vendor channel SDK's schema of a Set of elements (outside code).
 */
public class SetSchema implements Schema {
	private final Schema elementSchema;

	public SetSchema(Schema elementSchema) {
		this.elementSchema = elementSchema;
	}
}

package com.alibaba.cloud.channel.data.schema;

/**
 * Stand-in for the vendor channel SDK's schema of a List of elements (outside code).
 */
public class ListSchema implements Schema {
	private final Schema elementSchema;

	public ListSchema(Schema elementSchema) {
		this.elementSchema = elementSchema;
	}
}

package com.alibaba.cloud.channel.data.schema;

/**
 * Stand-in for the vendor channel SDK's data schema (outside code): the type of a value.
 */
public interface Schema {
}

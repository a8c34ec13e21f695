package com.alibaba.mobileim.channel.cloud.sync;

/**
 * Stand-in for the vendor IM SDK's SyncFilter (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface SyncFilter {

	boolean accept(int pushEntityType);
}

package com.alibaba.mobileim.gingko.model.tribe;

/**
 * Stand-in for the vendor IM SDK's placeholder group (outside code): only the id is known.
 */
public class DefaultTribe extends TribeInfo {
	public DefaultTribe() {
		super(null);
	}
}

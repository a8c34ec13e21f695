package com.alibaba.mobileim.gingko.model.tribe;

/**
 * Stand-in for the IM SDK's group (tribe) (outside code; written from its callers).
 */
public interface YWTribe {
	long getTribeId();

	String getTribeName();
}

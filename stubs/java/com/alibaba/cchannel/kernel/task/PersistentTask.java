package com.alibaba.cchannel.kernel.task;

/**
 * Stand-in for the vendor channel SDK's task kept across restarts (outside code): a task with an id.
 */
public interface PersistentTask extends Task {
	long getId();
}

package com.alibaba.cchannel.kernel.task;

/**
 * Stand-in for the vendor IM SDK's Task (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface Task {

	void execute(com.alibaba.cpush.client.PushClient pushClient);
}

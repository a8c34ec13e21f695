package com.alibaba.mobileim.gingko.model.message;

/**
 * Stand-in for the vendor IM SDK's ProgressMessage (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface ProgressMessage {
}

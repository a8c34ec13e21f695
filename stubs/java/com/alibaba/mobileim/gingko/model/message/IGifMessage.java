package com.alibaba.mobileim.gingko.model.message;

/**
 * Stand-in for the vendor IM SDK's IGifMessage (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface IGifMessage {
	String[] GIF_SHORT_CUTS = null;
	String[] GIF_SHORT_CUTS_DAILY = null;
	String[] NEW_GIF_PATHS = null;
}

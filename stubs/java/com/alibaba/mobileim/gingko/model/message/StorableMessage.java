package com.alibaba.mobileim.gingko.model.message;

/**
 * Stand-in for the vendor IM SDK's message that is stored (outside code): its row values.
 */
public interface StorableMessage {
	android.content.ContentValues getContentValues();
}

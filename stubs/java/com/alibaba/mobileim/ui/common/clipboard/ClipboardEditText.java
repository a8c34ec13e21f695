package com.alibaba.mobileim.ui.common.clipboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the vendor IM SDK's input box (outside code): an EditText that hands pasted text to a
 * paste listener.
 */
public class ClipboardEditText extends EditText {
	private AbstractPasteListener pasteListener;

	public ClipboardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPasteListener(AbstractPasteListener listener) {
		this.pasteListener = listener;
	}
}

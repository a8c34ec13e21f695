package com.alibaba.mobileim.fundamental.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the vendor IM SDK's alert dialog (outside code): the platform AlertDialog.
 */
public class WxAlertDialog extends AlertDialog {
	protected WxAlertDialog(Context context) {
		super(context);
	}

	public static class Builder extends AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}

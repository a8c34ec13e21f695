/*
 * Click handler for the dialog's negative button; cancel() dismisses the dialog and also notifies
 * its cancel listener, if one is set.
 */
package com.alibaba.mobileim.ui.chat.presenter;

import android.content.DialogInterface;

/**
 * The dialog's cancel button: closes the dialog and does nothing else.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
	final ChattingDetailPresenter presenter;

	DialogCancelListener(ChattingDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

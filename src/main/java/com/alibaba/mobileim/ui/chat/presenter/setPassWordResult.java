/*
 * Handles the result of a password check for a ChattingDetailPresenter. A failure can show a
 * localized toast on the presenter's Activity, and a success hands control back to the presenter
 * to page in older messages. Progress reports are ignored.
 */
package com.alibaba.mobileim.ui.chat.presenter;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.NotificationUtils;
import com.alibaba.mobileim.utility.ResourceLoader;

/**
 * Callback for cloud password verification.
 */
@SuppressWarnings("rawtypes")
class setPassWordResult implements IWxCallback {
	/**
	 * Gives access to both the Activity context, which is checked for finishing and used for the
	 * toast, and the loadMoreMsg entry point.
	 */
	final ChattingDetailPresenter presenter;

	setPassWordResult(ChattingDetailPresenter presenter) {
		this.presenter = presenter;
	}

	public void onError(int code, String info) {
		if (!presenter.context.isFinishing()) {
			// Code 60000 gets no toast; every other error says the password is invalid, and only
			// while the activity is alive.
			if (code != 60000) {
				// The message id is resolved by resource name at runtime through ResourceLoader,
				// not through a generated R constant.
				NotificationUtils
						.showToast(
								ResourceLoader.getIdByName(presenter.context,
										"string", "aliwx_password_invalid"),
								presenter.context);
			}
		}

	}

	public void onProgress(int progress) {
	}

	/**
	 * A verified password resumes loading older messages.
	 */
	public void onSuccess(Object[] result) {
		presenter.loadMoreMsg();
	}
}

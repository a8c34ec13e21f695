/*
 * Handles the server's verdict on a touch made on the captcha picture, changing the owning
 * CheckCodeFragment's views and captcha fields. On success, an empty result marks the answer as
 * failed; otherwise a returned picture is shown. On error, it shows a network toast, loads a fresh
 * captcha described in the error text, or marks failure. View changes are posted to the owner's
 * main-thread handler.
 */
package com.alibaba.mobileim.ui;

import android.graphics.BitmapFactory;
import android.view.View;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.NotificationUtils;
import com.alibaba.mobileim.utility.ResourceLoader;

class CheckCodeTouchCallback implements IWxCallback {
	
	CheckCodeFragment owner;

	public void onSuccess(final Object[] result) {
		// An empty result is treated as a wrong touch: failure picture and text shown, completion
		// text hidden.
		if (result.length == 0) {
			owner.mHandler.post(new Runnable() {
				public void run() {
					owner.image.setImageDrawable(owner.getResources()
							.getDrawable(ResourceLoader.getIdByName(owner.mActivity, "drawable", "aliwx_emptystate_fail_image")));
					owner.checkCodeFail.setVisibility(View.VISIBLE);
					owner.checkCodeComplete.setVisibility(View.GONE);
				}
			});
		} else {
			// result[0] is the byte count and result[1] the image bytes; only the first res bytes
			// are decoded.
			final int res = (Integer) result[0];
			owner.mHandler.post(new Runnable() {
				public void run() {
					owner.image.setImageBitmap(BitmapFactory.decodeByteArray(
							(byte[]) result[1], 0, res));
				}
			});
		}
	}

	public void onError(final int code, final String strInfo) {
		// The toast is shown directly from the thread this callback runs on, not posted.
		if (YWChannel.getInstance().getNetWorkState().isNetWorkNull()) {
			NotificationUtils.showToast(owner.mActivity.getResources()
					.getString(
							ResourceLoader.getIdByName(owner.mActivity, "string", "aliwx_net_null")),
					owner.mActivity);
		} else {
			// Code 5 carries a new captcha in strInfo, split on '^'; the caret is escaped because
			// split takes a regex.
			if (code == 5) {
				owner.mHandler.post(new Runnable() {

					public void run() {
						String[] o = strInfo.split("\\^");
						// Only an exact five-part string replaces the fields, e.g.
						// "a^b^cat^dog^url" gives tag1 "cat", tag2 "dog" and imgurl "url". Any
						// other count keeps the previous captcha.
						if (o.length == 5) {
							owner.tag1 = o[2];
							owner.tag2 = o[3];
							owner.imgurl = o[4];
						}
						if (owner.imgurl != null) {
							owner.setImageView(owner.image, owner.imgurl);
							owner.checkCodeFail.setVisibility(View.GONE);
							owner.checkCodeComplete.setVisibility(View.VISIBLE);
						} else {
							owner.image.setImageDrawable(owner.getResources()
									.getDrawable(ResourceLoader.getIdByName(owner.mActivity, "drawable", "aliwx_emptystate_fail_image")));
							owner.checkCodeFail.setVisibility(View.VISIBLE);
							owner.checkCodeComplete.setVisibility(View.GONE);
						}
						owner.checkCode1.setText("“" + owner.tag1 + "”");
						owner.checkCode1.setTextColor(owner.getResources().getColor(
								android.R.color.black));
						if (owner.tag2 != null) {
							owner.checkCode2.setText("“" + owner.tag2 + "”");
							owner.checkCode2.setTextColor(owner.getResources()
									.getColor(android.R.color.black));
							owner.checkCode2.setVisibility(View.VISIBLE);
							owner.checkCodeAnd.setVisibility(View.VISIBLE);
						} else {
							owner.checkCode2.setVisibility(View.GONE);
							owner.checkCodeAnd.setVisibility(View.GONE);
						}
					}
				});
			} else {
				// Any other error code marks the answer as failed.
				owner.mHandler.post(new Runnable() {
					public void run() {
						owner.image.setImageDrawable(owner.getResources()
								.getDrawable(ResourceLoader.getIdByName(owner.mActivity, "drawable", "aliwx_emptystate_fail_image")));
						owner.checkCodeFail.setVisibility(View.VISIBLE);
						owner.checkCodeComplete.setVisibility(View.GONE);
					}
				});
			}
		}
	}

	public void onProgress(int progress) {
	}
	
	CheckCodeTouchCallback(CheckCodeFragment owner) {
		this.owner=owner;
	}
}

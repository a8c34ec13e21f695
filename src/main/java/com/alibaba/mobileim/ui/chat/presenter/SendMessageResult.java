/*
 * Tracks one sent message. For image messages, every progress step and the final result are
 * broadcast locally with the image's current content, the message id, and either the percentage or
 * a success flag. When the content no longer matches the preview path, the preview bitmap is
 * re-keyed in the memory cache. If a local preview has become an http URL, it is also moved in the
 * WxImageCache rooted at Constants.rootPath. Every callback refreshes the list.
 */
package com.alibaba.mobileim.ui.chat.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWImageMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.BitmapCache;
import com.alibaba.mobileim.utility.Constants;
import com.alibaba.mobileim.utility.WxImageCache;

/**
 * Send callback that reports image upload progress and results by local broadcast and refreshes
 * the list.
 */
public class SendMessageResult implements IWxCallback {
	final ChattingDetailPresenter presenter;

	/**
	 * No message: no broadcasts and no cache work, only list refreshes.
	 */
	protected SendMessageResult(
			ChattingDetailPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * A message without a preview leaves mImageMessage null, so it behaves like the plain case.
	 */
	protected SendMessageResult(
			ChattingDetailPresenter presenter, YWMessage message) {
		this.presenter = presenter;
		mMessage = message;
	}

	protected SendMessageResult(
			ChattingDetailPresenter presenter, String preViewFile,
			YWMessage message) {
		this.presenter = presenter;
		preViewContent = preViewFile;
		mMessage = message;
		// The cast throws ClassCastException if the body is not an image body, so this constructor
		// is for image messages only.
		mImageMessage = (YWImageMessageBody) message.getMessageBody();
	}

	private YWImageMessageBody mImageMessage;
	private YWMessage mMessage;
	private String preViewContent;

	/**
	 * Once the image content changes from the preview path, the cached bitmap is copied to the new
	 * key so the image does not reload.
	 */
	private void updateBitmapCache() {
		if (mImageMessage != null) {
			// getInstance can return null, and then the memory step is skipped.
			BitmapCache bitmapCache = BitmapCache.getInstance(2);
			if (bitmapCache != null) {
				Bitmap b = bitmapCache.get(preViewContent);
				WxLog.d(ChattingDetailPresenter.TAG, "get bitmapCache pre"
						+ preViewContent);
				if (b != null) {
					// Saved under the new key; the preview key is left in this cache too.
					bitmapCache.save(mImageMessage.getContent(), b);
					WxLog.d(ChattingDetailPresenter.TAG,
							"get bitmapCache after" + mImageMessage.getContent());
				}
			}

			// move a locally cached preview over to the uploaded URL
			if (!TextUtils.isEmpty(preViewContent)
					&& !TextUtils.isEmpty(mImageMessage.getContent())
					&& !preViewContent.equals(mImageMessage.getContent())
					&& !preViewContent.startsWith("http")
					&& mImageMessage.getContent().startsWith("http")) {
				// An example that qualifies is a file-path preview that has become an uploaded
				// http link; a preview that was already http, or an unchanged content, leaves this
				// cache alone.
				WxImageCache imageCahce = WxImageCache.findOrCreateCache(
						YWChannel.getApplication(), Constants.rootPath);
				if (imageCahce != null) {
					Bitmap b = imageCahce.getBitmap(preViewContent);
					if (b != null) {
						// Removed before the put, so in this cache the bitmap lives under one key
						// only, unlike the memory cache above.
						imageCahce.removeBitmap(preViewContent);
						imageCahce.putBitmap(mImageMessage.getContent(), b);
					}
				}
			}

		}
	}

	/**
	 * The failure broadcast carries UPLOAD_RESULT false, the content and the message id; the list
	 * refresh runs for every kind of message.
	 */
	public void onError(int errCode, String arg1) {
		if (mImageMessage != null) {
			Intent intent = new Intent(
					ChattingDetailPresenter.UPLOAD_PROGRESS_RESULT_ACTION);
			intent.putExtra(ChattingDetailPresenter.CURRENT_UPLOAD_URL,
					mImageMessage.getContent());
			intent.putExtra(ChattingDetailPresenter.UPLOAD_RESULT, false);
			intent.putExtra(ChattingDetailPresenter.CURRENT_UPLOAD_MSGID,
					mMessage.getMsgId());
			LocalBroadcastManager.getInstance(YWChannel.getApplication())
					.sendBroadcast(intent);
		}
		if (presenter.adapter != null) {
			presenter.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Moves the cache as soon as the content differs from the preview, before the upload finishes.
	 */
	public void onProgress(int progress) {
		// Runs on every progress step while the content differs, so the memory save repeats; after
		// the first move the second cache has nothing left under the old key.
		if (mImageMessage != null
				&& mImageMessage.getContent() != null
				&& !mImageMessage.getContent().equals(preViewContent)) {
			updateBitmapCache();
		}
		if (mImageMessage != null) {
			Intent intent = new Intent(
					ChattingDetailPresenter.CURRENT_UPLOAD_PROGRESS_ACTION);
			intent.putExtra(ChattingDetailPresenter.CURRENT_UPLOAD_URL,
					mImageMessage.getContent());
			intent.putExtra(ChattingDetailPresenter.CURRENT_UPLOAD_PROGRESS,
					progress);
			intent.putExtra(ChattingDetailPresenter.CURRENT_UPLOAD_MSGID,
					mMessage.getMsgId());
			LocalBroadcastManager.getInstance(YWChannel.getApplication())
					.sendBroadcast(intent);
		}
		if (presenter.adapter != null) {
			presenter.adapter.notifyDataSetChanged();
		}
	}

	public void onSuccess(Object[] result) {
		if (mImageMessage != null) {
			Intent intent = new Intent(
					ChattingDetailPresenter.UPLOAD_PROGRESS_RESULT_ACTION);
			intent.putExtra(ChattingDetailPresenter.CURRENT_UPLOAD_URL,
					mImageMessage.getContent());
			intent.putExtra(ChattingDetailPresenter.UPLOAD_RESULT, true);
			intent.putExtra(ChattingDetailPresenter.CURRENT_UPLOAD_MSGID,
					mMessage.getMsgId());
			LocalBroadcastManager.getInstance(YWChannel.getApplication())
					.sendBroadcast(intent);
		}
		// Called even when the content still equals the preview; then the local-to-http block is
		// skipped and only the memory cache re-saves under the same key.
		updateBitmapCache();
		if (presenter.adapter != null) {
			presenter.adapter.notifyDataSetChanged();
		}
	}
}

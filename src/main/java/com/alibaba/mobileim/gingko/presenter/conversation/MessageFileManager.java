/*
 * Downloads message files. The message overload runs the HTTP request on the calling thread,
 * passes the bytes to WXFileTools.writeFile, and stores the resulting download state in the
 * message table. The URL overload only checks its arguments and hands the work to
 * AsyncDownloadTask on the thread pool. setLoginPresenter must be called before a message download
 * finishes, because both database updates read the user id from it.
 */
package com.alibaba.mobileim.gingko.presenter.conversation;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WXFileTools;
import com.alibaba.mobileim.channel.util.WXThreadPoolMgr;
import com.alibaba.mobileim.conversation.YWFileManager;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType.DownloadState;
import com.alibaba.mobileim.conversation.YWMessageType.ReadState;
import com.alibaba.mobileim.gingko.model.dao.MessageDao;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.gingko.model.provider.MessageProviderUris;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;

/**
 * 消息的文件管理类 <br>
 */
public class MessageFileManager extends YWFileManager {

	private LoginPresenter loginPresenter;

	public void setLoginPresenter(LoginPresenter loginPresenter) {
		this.loginPresenter = loginPresenter;
	}

	@Override
	public void downloadFile(YWMessage msg, String targetFilePath,
			String targetFileName, IWxCallback callback) {
		// 1、params
		if (msg == null || TextUtils.isEmpty(targetFilePath)
				|| TextUtils.isEmpty(targetFileName)) {
			if (callback != null) {
				callback.onError(6,
						"message 或者 targetFilePath 或者 taregetFileName 为空");
			}
			return;
		}

		// 2、message
		Message message = (Message) msg;
		// Progress is reset to 0 before the URL check, so a message that fails for lack of a URL
		// still reads 0.
		message.setDownloadProgress(0);

		// 3、url
		String urlString = "";
		// Subtype 1 fetches the preview image URL; every other subtype uses the content string
		// itself as the URL.
		if (message.getSubType() == 1) {
			urlString = message.getImagePreUrl();// 如果是图片消息，需要获取缩略图
		} else {
			urlString = message.getContent();
		}
		if (TextUtils.isEmpty(urlString)) {
			if (callback != null) {
				callback.onError(0, "文件地址为空");
			}
			return;
		}

		// 4、doSyncRequest http
		DownloadCallbackWrapper wrapper = new DownloadCallbackWrapper(this,
				callback, message);
		// Blocks until the request ends. Progress reaches the message and the caller through the
		// wrapper, and a null result is treated as failure.
		byte[] result = HttpChannel.getInstance().syncGetRequest(urlString,
				wrapper);

		// 5、persistent result
		if (result != null) { // 有返回值
			WXFileTools.writeFile(targetFilePath, targetFileName, result);
			message.setHasDownload(DownloadState.success);
			// subType 不为 2 时直接设置已读
			if (message.getSubType() != 2) {
				message.setHasRead(ReadState.read);
			}
			// The row is matched on message id, sender id and conversation id, and the message's
			// content values are written back to it.
			MessageDao.update(IMChannel.getAppContext(),
					MessageProviderUris.CONTENT_URI, loginPresenter.getUserId(),
					"messageId=? and sendId=? and conversationId=?",
					new String[] { String.valueOf(message.getMsgId()),
							message.getAuthorId(),
							message.getConversationId() },
					message.getContentValues());
			message.setDownloadProgress(100);
			if (callback != null) {
				callback.onSuccess();
			}
		} else {
			// On failure the fail state is stored the same way before error code 8 is reported,
			// and progress keeps its last value.
			message.setHasDownload(DownloadState.fail);
			MessageDao.update(IMChannel.getAppContext(),
					MessageProviderUris.CONTENT_URI, loginPresenter.getUserId(),
					"messageId=? and sendId=? and conversationId=?",
					new String[] { String.valueOf(message.getMsgId()),
							message.getAuthorId(),
							message.getConversationId() },
					message.getContentValues());
			if (callback != null) {
				callback.onError(8, "下载文件失败");
			}
		}
	}

	@Override
	public void downloadFile(String url, String targetFilePath,
			String targetFileName, IWxCallback callback) {
		// 1、params
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(targetFilePath)
				|| TextUtils.isEmpty(targetFileName)) {
			if (callback != null) {
				callback.onError(6,
						"url 或者 targetFilePath 或者 taregetFileName 为空");
			}
			return;
		}

		// 2、do asyn run task
		AsyncDownloadTask task = new AsyncDownloadTask(this, url, callback,
				targetFilePath, targetFileName);
		WXThreadPoolMgr.getInstance().doAsyncRun(task);
	}

}

/*
 * Drives one chat screen's message list. initView resolves an existing conversation from the
 * launch Bundle, or creates one, and finishes the activity when it cannot. loadInfo then registers
 * listeners, marks unread messages read and posts a task that loads the first page. The remaining
 * methods respond to taps, long presses, resend and re-download requests through WxAlertDialog
 * dialogs. The list returned by the conversation's message loader is shared with the adapter and
 * list view, so item positions index straight into it. Callers must run initView successfully
 * before loadInfo and set the adapter before anything notifies it; onDestroy removes the listeners
 * that initConversation adds.
 */
package com.alibaba.mobileim.ui.chat.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.UTWrapper;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.cloud.YWCloudManager;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.IYWSecurityListener;
import com.alibaba.mobileim.conversation.YWAudioMessageBody;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationManager;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWFileMessageBody;
import com.alibaba.mobileim.conversation.YWImageMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.conversation.YWMessageType.DownloadState;
import com.alibaba.mobileim.conversation.YWSecurityMessageSender;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.gingko.model.httpmodel.NetWorkState;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.ui.chat.view.IChattingDetailView;
import com.alibaba.mobileim.ui.chat.view.IListView;
import com.alibaba.mobileim.ui.common.IWwAsyncBaseAdapter;
import com.alibaba.mobileim.ui.common.PushNotificationHandler;
import com.alibaba.mobileim.ui.imageviewer.ImageViewerListener;
import com.alibaba.mobileim.utility.Constants;
import com.alibaba.mobileim.utility.ResourceLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ChattingDetailPresenter {

	static final String TAG = ChattingDetailPresenter.class.getSimpleName();
	/**
	 * Keys into the launch Bundle; initView reads all six of them, comparing the conversation type
	 * against YWConversationType values.
	 */
	public static final String EXTRA_CVS_TYPE = "conversationType";
	public static final String EXTRA_CVSID = "conversationId";
	public static final String EXTRA_USERID = "extraUserId";
	public static final String EXTRA_TRIBEID = "extraTribeId";
	public static final String EXTRA_APPKEY = "extraAppKey";
	public static final String EXTRA_GROUPID = "extraGroupId";
	public static final String CURRENT_UPLOAD_PROGRESS_ACTION = "com.alibaba.mobileim.progress";
	public static final String CURRENT_UPLOAD_PROGRESS = "upload_progress";
	public static final String CURRENT_UPLOAD_MSGID = "upload_msg_id";
	public static final String CURRENT_UPLOAD_URL = "upload_url";
	public static final String UPLOAD_PROGRESS_RESULT_ACTION = "com.alibaba.mobileim.upload.result";
	public static final String UPLOAD_RESULT = "upload_result";
	public static final int AUTO_CLOUD_MESSAGE_REQUEST = 71;
	public static final String ASYNC_REANDER_FRAGMENT = "async_render_fragment";
	/**
	 * Bound to the main looper, so the load task posted by onLoadMsg always runs on the UI thread,
	 * after the caller's current work returns.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());
	protected Activity context;
	protected Bundle bundle;
	protected View parentView;
	/**
	 * Starts empty and is rewritten by initView, either to the resolved conversation's id or back
	 * to "" when the screen is finished; the same value is published through setTopConversationId.
	 */
	protected volatile String conversationId = "";
	protected YWCloudManager mCloudManager;
	/**
	 * Page size passed to both loadMessage and loadMoreMessage; it is read from an integer
	 * resource in initView, so it stays 0 until then.
	 */
	int onceReadSize;
	protected YWConversationManager mConversationManager;
	/**
	 * Reset to false by onLoadMsg just before the load task is posted.
	 */
	boolean msgLoad;
	protected YWConversation mConversation;
	IListView mListView;
	protected IWwAsyncBaseAdapter adapter;
	/**
	 * Set from outside through setLastVisible; when true, new messages and scollListToPosition
	 * move the list to its end.
	 */
	boolean isLastVisible;
	/**
	 * The flag and checkCodeList are always cleared together, by resendCheckcodeMsgs and
	 * resetCheckcodeFlag.
	 */
	boolean checkCodeFlag = false;
	IChattingDetailView view;
	protected boolean hasNewMsgCome;
	/**
	 * The loader's list for this conversation, indexed directly by the click and long-click
	 * handlers; it stays null if initConversation found no conversation.
	 */
	protected List chattingDetaiList;
	/**
	 * Holds message ids as Long values, which resendCheckcodeMsgs matches against
	 * chattingDetaiList.
	 */
	protected List checkCodeList = new ArrayList();
	private NetWorkState mNetWork;
	protected String mPageName;
	protected String conversationName;
	/**
	 * Refreshes the adapter on every arrival and update. On arrival it scrolls to the end only
	 * when the last row was visible, so a user reading older messages is not pulled down.
	 */
	private IYWMessageListener mModelListener = new IYWMessageListener() {
		@Override
		public void onItemComing() {
			adapter.notifyDataSetChangedWithAsyncLoad();
			if (isLastVisible) {
				mListView.scollListToPosition(chattingDetaiList.size());
			}
		}

		@Override
		public void onItemUpdated() {
			adapter.notifyDataSetChangedWithAsyncLoad();
		}
	};

	/**
	 * These helpers each hold this presenter: mPresenterResult receives the page-load callbacks,
	 * and mPassWordResult receives the outcome of cloud password verification.
	 */
	private IYWSecurityListener mSecurityListener = new SecurityNotifyListener(this);
	protected setPassWordResult mPassWordResult = new setPassWordResult(this);
    protected MyPresenterResult mPresenterResult = new MyPresenterResult(this);
	/**
	 * Only a failure gives feedback, as a short toast; progress and success are ignored.
	 */
	protected IWxCallback setTopResult = new IWxCallback() {

		@Override
		public void onError(int code, String info) {
			Toast.makeText(
					context,
					context.getResources()
							.getString(
									ResourceLoader
											.getIdByName(
													context,
													"string",
													"aliwx_conversation_top_fail_tip")),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onProgress(int progress) {
		}

		@Override
		public void onSuccess(Object... result) {
		}
	};
	private AlertDialog mPwdDialog;

	/**
	 * Only stores its arguments; no conversation is resolved until initView runs.
	 */
	public ChattingDetailPresenter(Activity context, Bundle bundle,
			View parentView, IChattingDetailView view) {
		this.context = context;
		this.parentView = parentView;
		this.bundle = bundle;
		this.view = view;
		mPageName = "Chat";
	}

	/**
	 * Not cancelable, so only the two buttons close it; confirming clears every message of the
	 * conversation through its message loader, and cancelling just closes the dialog.
	 */
	protected void initClearMsgDialog() {
		String msge = context
				.getResources()
				.getString(
						ResourceLoader.getIdByName(context, "string",
								"aliwx_clear_chatting_msg_confirm"));
		AlertDialog.Builder builder = new WxAlertDialog.Builder(
				context);
		builder.setMessage(msge)
				.setCancelable(false)
				.setPositiveButton(
						ResourceLoader.getIdByName(context, "string",
								"aliwx_confirm"),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
												final int id) {
								mConversation.getMessageLoader()
										.clearMessage();
							}
						})
				.setNegativeButton(
						ResourceLoader.getIdByName(context, "string",
								"aliwx_cancel"),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
												final int id) {
								dialog.cancel();
							}
						});
		builder.create().show();
	}

	/**
	 * Reads the unread count first, then attaches the message and security listeners before
	 * loadMessage starts, so that changes arriving during the load reach the adapter. Example:
	 * with 3 unread messages the conversation is marked read and the push notification is
	 * cancelled; with 0 nothing is marked. The top conversation id is published even when
	 * mConversation is null.
	 */
	protected void initConversation() {
		int unRead = 0;
		if (mConversation != null) {
			unRead = mConversation.getUnreadCount();
			mConversation.getMessageLoader().addMessageListener(mModelListener);
			((YWSecurityMessageSender)mConversation.getMessageSender()).addSecurityListener(mSecurityListener);
			chattingDetaiList = mConversation.getMessageLoader()
					.loadMessage(onceReadSize, mPresenterResult);
		}
		WXAPI.getInstance().setTopConversationId(conversationId);
		if (unRead > 0) {
			mConversationManager.markReaded(mConversation);
			PushNotificationHandler.getInstance().cancelNotification();
		}
	}

	/**
	 * Returns true only when a conversation was found or created; on every other path the activity
	 * is finished and conversationId is emptied. Tribe chats are looked up and created by tribe
	 * id. Other types are looked up by conversation id, then created from the user id as an app
	 * contact when an app key is given, as an EServiceContact when groupId > 0, and as a plain
	 * user otherwise.
	 */
	public boolean initView() {
		boolean result = false;
		int cvsType = bundle.getInt(EXTRA_CVS_TYPE);
		conversationId = bundle.getString(EXTRA_CVSID);
		String userid = bundle.getString(EXTRA_USERID);
		long tribeId = bundle.getLong(EXTRA_TRIBEID);
		String appKey = bundle.getString(EXTRA_APPKEY);
		int groupId = bundle.getInt(EXTRA_GROUPID);
		// A P2P or shop chat with neither a conversation id nor a user id cannot be resolved, so
		// the screen closes at once.
		if ((cvsType == YWConversationType.P2P.getValue() || cvsType == YWConversationType.SHOP
				.getValue())
				&& TextUtils.isEmpty(conversationId)
				&& TextUtils.isEmpty(userid)) {
			conversationId = "";
			context.finish();
		} else {
			mNetWork = YWChannel.getInstance().getNetWorkState();
			mConversationManager = WXAPI.getInstance()
					.getConversationManager();
			// First try existing conversations: tribe chats by tribe id, other types by
			// conversation id, but only when one was supplied.
			if (mConversationManager != null) {
				if (cvsType == YWConversationType.Tribe.getValue()) {
					mConversation = mConversationManager
							.getConversation(tribeId);
				} else {
					if (!TextUtils.isEmpty(conversationId)) {
						mConversation = mConversationManager
								.getConversationById(conversationId);
					}
				}
			}
			mCloudManager = WXAPI.getInstance().getCloudManager();
			onceReadSize = context
					.getResources()
					.getInteger(
							ResourceLoader.getIdByName(context, "integer",
									"aliwx_once_read_msg_size"));
			// No existing conversation was found, so build one from the Bundle data. Example:
			// userid "u1" with an empty app key and groupId 0 reaches
			// createConversationIfNotExist(userid).
			if (mConversation == null) {
				if (cvsType == YWConversationType.Tribe.getValue()) {
					mConversation = mConversationManager
							.getConversationCreater().createTribeConversation(
									tribeId);
				} else {
					if (!TextUtils.isEmpty(userid)) {
						if (!TextUtils.isEmpty(appKey)) {
							IYWContact applicationContact = YWContactFactory
									.createAPPContact(userid, appKey);
							mConversation = mConversationManager
									.getConversationCreater().createConversationIfNotExist(applicationContact);
						} else {
							// A positive group id selects an e-service contact, which goes through
							// createConversation rather than the if-not-exist variant.
							if (groupId > 0) {
								EServiceContact serviceContact = new EServiceContact(
										userid, groupId);
								mConversation = mConversationManager
										.getConversationCreater()
										.createConversation(serviceContact);
							} else {
								mConversation = mConversationManager
										.getConversationCreater()
										.createConversationIfNotExist(
												userid);
							}
						}

					}
				}
			}
			// Reached, for example, by a non-tribe chat with an empty user id and no existing
			// conversation.
			if (mConversation == null) {
				conversationId = "";
				context.finish();
			} else {
				// The id of the resolved conversation replaces the id that came from the Bundle.
				conversationId = mConversation.getConversationId();
				result = true;
			}
		}
		return result;
	}

	/**
	 * Must follow a successful initView. It returns the shared list before the first page has been
	 * loaded, since onLoadMsg only posts the load task.
	 */
	public List loadInfo(IListView listView) {
		this.mListView = listView;
		initConversation();
		onLoadMsg();
		return chattingDetaiList;
	}

	/**
	 * Tells the list view first, then asks for another onceReadSize messages; the results arrive
	 * through mPresenterResult.
	 */
	public void loadMoreMsg() {
		mListView.onloadMoreMsg();
		if(mConversation!=null)
		mConversation.getMessageLoader().loadMoreMessage(onceReadSize,
				mPresenterResult);
	}

	/**
	 * Undoes the listener registration done in initConversation; it does nothing if no
	 * conversation was resolved.
	 */
	public void onDestroy() {
		if (mConversation != null) {
			mConversation.getMessageLoader()
					.removeMessageListener(mModelListener);
			((YWSecurityMessageSender)mConversation.getMessageSender()).removeSecurityListener(mSecurityListener);
		}
	}

	/**
	 * Positions outside the list and null entries are ignored. Only subtypes 1 and 4, which
	 * sendMsg reports as picture and gif, open the image viewer, and only when the host activity
	 * implements ImageViewerListener.
	 */
	public void onItemClick(int position, View view) {
		YWMessage msg;
		if (position < 0 || position >= chattingDetaiList.size()) {
			return;
		} else {
			msg = (YWMessage) chattingDetaiList.get(position);
		}
		int subType;
		if (msg != null) {
			subType = msg.getSubType();
		} else {
			return;
		}

		switch (subType) {
		case 1:
		case 4:
			// look for a visible gif on either side, then fall back to the image view
			View imageView = view.findViewById(ResourceLoader.getIdByName(
					context, "id", "right_gif"));
			if (imageView == null || imageView.getVisibility() == View.GONE) {
				imageView = view.findViewById(ResourceLoader.getIdByName(
						context, "id", "left_gif"));
			}
			if (imageView == null || imageView.getVisibility() == View.GONE) {
				imageView = view.findViewById(ResourceLoader.getIdByName(
						context, "id", "right_image"));
			}

			// The last candidate, right_image, is used even if it is GONE; the viewer is skipped
			// only when no candidate view exists at all.
			if (imageView != null) {
				this.view.hidKeyBoard();
				if(context instanceof ImageViewerListener){
					((ImageViewerListener)context).showMultiImageViewerFragment(
							24, conversationId,
							msg);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Defers the load through the main handler, so LoadMoreMsgTask runs only after the current
	 * call, such as loadInfo, has returned.
	 */
	protected void onLoadMsg() {
		msgLoad = false;
		handler.post(new LoadMoreMsgTask(this));
	}

	/**
	 * Clears the published top conversation, then marks read any messages that arrived while the
	 * screen was open.
	 */
	public void onPause() {

		WXAPI.getInstance().setTopConversationId("");
		int unRead = (mConversation != null ? mConversation.getUnreadCount()
				: 0);
		if (unRead > 0) {
			mConversationManager.markReaded(mConversation);
		}
	}

	/**
	 * Publishes this conversation again as the top one, undoing onPause.
	 */
	public void onResume() {
		WXAPI.getInstance().setTopConversationId(conversationId);
	}

	/**
	 * Pins the conversation through the manager; nothing happens when no conversation was
	 * resolved.
	 */
	public void onSetConversationTop() {
		if (mConversation != null) {
			mConversationManager.setTopConversation(mConversation);
		}
	}

	/**
	 * On confirm, resets the download state to init for an image body (subtype 1) or an audio body
	 * (subtype 2), then refreshes the adapter with async load. Other subtypes only trigger the
	 * refresh. The dialog is shown only while the activity is not finishing.
	 */
	public void regetMsg(final YWMessage message) {
		AlertDialog.Builder builder = new WxAlertDialog.Builder(
				context);
		builder.setTitle(
				ResourceLoader.getIdByName(context, "string",
						"aliwx_receiver_again")).setCancelable(false);
		builder.setNegativeButton(
				ResourceLoader.getIdByName(context, "string", "aliwx_cancel"),
				new DialogCancelListener(this));
		builder.setPositiveButton(
				ResourceLoader.getIdByName(context, "string", "aliwx_confirm"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (message.getSubType() == 1) {
							((YWImageMessageBody) message.getMessageBody())
									.setHasDownload(DownloadState.init);
						} else if (message.getSubType() == 2) {
							((YWAudioMessageBody) message.getMessageBody())
									.setHasDownload(DownloadState.init);
						}
						adapter.notifyDataSetChangedWithAsyncLoad();
					}
				});

		final AlertDialog dialog = builder.create();
		if (!context.isFinishing()) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	/**
	 * For each queued id, resends every message in the list that has that id. Each resend still
	 * passes the network and login checks in resendMsgInternal. The queue and flag are cleared
	 * afterwards, even when a check failed and only a toast was shown.
	 */
	public void resendCheckcodeMsgs() {
		for (long msgid : (List<Long>) checkCodeList) {
			WxLog.d(TAG, "resendCheckcodeMsgs：" + msgid);
			for (YWMessage mesage : (List<YWMessage>) chattingDetaiList) {
				if (mesage.getMsgId() == msgid) {
					resendMsgInternal(mesage);
				}
			}
		}
		checkCodeList.clear();
		checkCodeFlag = false;
	}

	/**
	 * The title depends on the message: an unsent message gets the re-send text, and an image or
	 * audio whose download failed gets the re-sync text. In any other case the dialog has no
	 * title. The confirm handler repeats the same three tests in the same order to decide the
	 * action.
	 */
	public void resendMsg(final YWMessage message) {
		WxAlertDialog.Builder builder = new WxAlertDialog.Builder(context);
		if (message != null
				&& message.getHasSend() == YWMessageType.SendState.init) {
			builder.setTitle(ResourceLoader.getIdByName(context, "string",
					"aliwx_re_send_msg"));
		} else if (message
				.getSubType() == 1
				&& ((YWImageMessageBody) message.getMessageBody())
						.getDownloadState() == DownloadState.fail) {
			builder.setTitle(ResourceLoader.getIdByName(context, "string",
					"aliwx_re_sync_msg"));
		} else if (message
				.getSubType() == 2
				&& ((YWAudioMessageBody) message.getMessageBody())
						.getDownloadState() == DownloadState.fail) {
			builder.setTitle(ResourceLoader.getIdByName(context, "string",
					"aliwx_re_sync_msg"));
		}
		builder.setCancelable(false)
				.setNegativeButton(
						ResourceLoader.getIdByName(context, "string",
								"aliwx_cancel"),
						new DialogCancelListener(this))
				.setPositiveButton(
						ResourceLoader.getIdByName(context, "string",
								"aliwx_confirm"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (message != null
										&& message.getHasSend() == YWMessageType.SendState.init) {
									resendMsgInternal(message);
								} else if (message
										.getSubType() == 1
										&& ((YWImageMessageBody) message
												.getMessageBody())
												.getDownloadState() == DownloadState.fail) {
									((YWImageMessageBody) message
											.getMessageBody())
											.setHasDownload(DownloadState.init);
									adapter.notifyDataSetChangedWithAsyncLoad();
								} else if (message
										.getSubType() == 2
										&& ((YWAudioMessageBody) message
												.getMessageBody())
												.getDownloadState() == DownloadState.fail) {
									((YWAudioMessageBody) message
											.getMessageBody())
											.setHasDownload(DownloadState.init);
									adapter.notifyDataSetChangedWithAsyncLoad();
								}
							}

						});

		final AlertDialog dialog = builder.create();
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}

	/**
	 * Checks the network first and then the login state, showing a toast for the first one that
	 * fails. The adapter is refreshed and sendMsg is called only when both pass.
	 */
	public void resendMsgInternal(final YWMessage message) {
		if (mNetWork.isNetWorkNull()) {
			Toast.makeText(context,
					ResourceLoader.getIdByName(context, "string",
							"aliwx_net_null"), Toast.LENGTH_SHORT).show();
		} else if (WXAPI.getInstance().getLoginState() != YWLoginState.success) {
			Toast.makeText(
					context,
					ResourceLoader.getIdByName(context, "string",
							"aliwx_server_unconnected"),
					Toast.LENGTH_SHORT).show();
		} else {
			adapter.notifyDataSetChanged();
			sendMsg(message);
		}

	}

	/**
	 * The null check lets this run before setAdapter has been called.
	 */
	public void resetCheckcodeFlag() {
		WxLog.d(TAG, "resetCheckcodeFlag");
		checkCodeFlag = false;
		checkCodeList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Scrolls to index size(), one past the last row, matching the scroll done when a new message
	 * arrives.
	 */
	public void scollListToPosition() {
		if (isLastVisible) {
			mListView.scollListToPosition(chattingDetaiList.size());
		}
	}

	/**
	 * Image messages (subtype 1) get a SendMessageResult that carries the image content and the
	 * message; other subtypes get the plain form. Subtypes 0, 2, 1, 4 and 67 each record a
	 * "SendMessage", "SendAudioMessage", "SendPicture", "SendGif" or "SendAutoReply" event; other
	 * subtypes are sent without one. This relies on mConversation having been resolved.
	 */
	public void sendMsg(YWMessage message) {
		SendMessageResult result = null;
		if(message.getSubType()==1){
			result = new SendMessageResult(this, ((YWImageMessageBody)message.getMessageBody()).getContent(), message);
		}else{
			 result = new SendMessageResult(this);
		}		
		if (message.getSubType() == 0) {
			Map<String, String> argMap = new HashMap<String, String>();
			argMap.put("event", "SendMessage");
			UTWrapper.commitCustomUTEvent(24227, "OpenIM", 0, argMap,
					"Chat");
		} else if (message.getSubType() == 2) {
			Map<String, String> argMap = new HashMap<String, String>();
			argMap.put("event", "SendAudioMessage");
			UTWrapper.commitCustomUTEvent(24227, "OpenIM", 0, argMap,
					"Chat");
		} else if (message.getSubType() == 1) {
			Map<String, String> argMap = new HashMap<String, String>();
			argMap.put("event", "SendPicture");
			UTWrapper.commitCustomUTEvent(24227, "OpenIM", 0, argMap,
					"Chat");
		} else if (message.getSubType() == 4) {
			Map<String, String> argMap = new HashMap<String, String>();
			argMap.put("event", "SendGif");
			UTWrapper.commitCustomUTEvent(24227, "OpenIM", 0, argMap,
					"Chat");
		} else if (message.getSubType() == 67) {
			Map<String, String> argMap = new HashMap<String, String>();
			argMap.put("event", "SendAutoReply");
			UTWrapper.commitCustomUTEvent(24227, "OpenIM", 0, argMap,
					"Chat");
		}

		mConversation.getMessageSender().sendMessage(message, 120L,
				result);
	}

	public void setAdapter(IWwAsyncBaseAdapter adapter) {
		this.adapter = adapter;
	}

	public void setLastVisible(boolean lastVisible) {
		isLastVisible = lastVisible;
	}

	/**
	 * Verification runs only when hasPwd is false; with hasPwd true the call does nothing.
	 */
	public void setSyncPassword(String psw, boolean hasPwd) {
		if (!hasPwd) {
			mCloudManager.verifyCloudPassword(psw, mPassWordResult);
		}
	}

	/**
	 * Builds the menu from the message's state, and the click handler matches the chosen label
	 * text rather than its index, because the item list varies. Example: the user's own unsent
	 * text message gives [delete, re-send, copy]; a received image whose download failed gives
	 * [delete, receive again].
	 */
	protected void showOnItemLongClickDialog(int position, String tag, View v) {
		final YWMessage message;
		if (position < 0 || position >= chattingDetaiList.size()) {
			return;
		} else {
			message = (YWMessage) chattingDetaiList.get(position);
		}

		if (message != null) {
			List<String> tmpList = new ArrayList<String>();
			tmpList.add(context.getResources().getString(
					ResourceLoader.getIdByName(context, "string",
							"aliwx_del_message")));
			// Re-send is offered only for unsent messages authored by the logged-in user.
			if (message.getHasSend() == YWMessageType.SendState.init
					&& TextUtils.equals(
							WXAPI.getInstance().getLoginUserId(),
							message.getAuthorUserId())) {
				tmpList.add(context.getResources().getString(
						ResourceLoader.getIdByName(context, "string",
								"aliwx_re_send")));
			}
			if (message.getSubType() == 0) {
				tmpList.add(context.getResources().getString(
						ResourceLoader.getIdByName(context, "string",
								"aliwx_copy")));
			}
			// images can only be copied once the original file is on disk
			if ((message.getSubType() == 1 || message
					.getSubType() == 4)
					&& ((YWImageMessageBody) message.getMessageBody())
							.getDownloadState() != null
					&& ((YWImageMessageBody) message.getMessageBody())
							.getDownloadState() == DownloadState.success
					&& new File(
							Constants.rootPath,
							WXUtil.getMD5FileName(((YWImageMessageBody) message
									.getMessageBody()).getOriContent()))
							.exists()) {
				tmpList.add(context.getResources().getString(
						ResourceLoader.getIdByName(context, "string",
								"aliwx_copy")));
			}
			// Receive-again is offered only for failed image or audio downloads from other users.
			if ((message.getSubType() == 1 || message
					.getSubType() == 2)
					&& ((YWFileMessageBody) message.getMessageBody())
							.getDownloadState() == DownloadState.fail
					&& !TextUtils.equals(WXAPI.getInstance().getLoginUserId(),
							message.getAuthorUserId())) {
				tmpList.add(context.getResources().getString(
						ResourceLoader.getIdByName(context, "string",
								"aliwx_receiver_again")));
			}

			// Copied into a final array so the click listener can read the labels back.
			final String[] items = new String[tmpList.size()];
			tmpList.toArray(items);
		
			AlertDialog.Builder builder = new WxAlertDialog.Builder(context);
			
				builder.setTitle(tag).setItems(items,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Each label's resource string is fetched again and compared with
								// the chosen item to find the action.
								if (which < items.length) {
									if (context.getResources().getString(ResourceLoader.getIdByName(context, "string",
												"aliwx_del_message"))
											.equals(items[which])) {
										mConversation.getMessageLoader()
												.deleteMessage(message);
									} else if (context.getResources().getString(ResourceLoader.getIdByName(context, "string",
												"aliwx_re_send"))
											.equals(items[which])) {
										resendMsgInternal(message);
									} else if (context.getResources().getString(ResourceLoader.getIdByName(context, "string",
												"aliwx_copy"))
											.equals(items[which])) {

										ClipboardManager c = (ClipboardManager) context
												.getSystemService(Context.CLIPBOARD_SERVICE);
										String copyedStr = message.getMessageBody()
												.getContent();
										// For image and gif messages the original content is
										// copied instead of the message body content.
										switch (message.getSubType()) {
										case 1:
										case 4:
											copyedStr = ((YWImageMessageBody) message
													.getMessageBody())
													.getOriContent();
											break;
										default:
											break;
										}
										if (!TextUtils.isEmpty(copyedStr)) {
											if ((message.getSubType() == 1)||(message.getSubType() == 4)) {
												// A path already under Constants.rootPath is copied
												// as it is; any other value is turned into rootPath
												// plus its MD5 file name, and that path is copied in
												// both branches below.
												if (copyedStr
														.startsWith(Constants.rootPath)) {
													c.setText(copyedStr);
												} else {
													String md5FileName = WXUtil
															.getMD5FileName(copyedStr);

													String filePath = Constants.rootPath
															+ File.separator
															+ md5FileName;
													if (new File(filePath)
															.exists()) {
														c.setText(filePath);
													} else {
														try {
															c.setText(filePath);
														} catch (NullPointerException e) {
															e.printStackTrace();
														} catch (IllegalStateException e) {
															e.printStackTrace();
														}
													}
												}
											} else {
												try {
													c.setText(copyedStr);
												} catch (NullPointerException e) {
													e.printStackTrace();
												} catch (IllegalStateException e) {
													e.printStackTrace();
												}
											}
										}
									} else if (context.getResources().getString(ResourceLoader.getIdByName(context, "string",
												"aliwx_receiver_again"))
											.equals(items[which])
											|| context.getResources().getString(ResourceLoader.getIdByName(context, "string",
														"aliwx_reload_again"))
													.equals(items[which])) {
										// Resetting the download state to init is what the
										// adapter's async load is notified about next.
										if (message.getSubType() == 1) {
											((YWImageMessageBody) message
													.getMessageBody())
													.setHasDownload(DownloadState.init);
										} else if (message.getSubType() == 2) {
											((YWAudioMessageBody) message
													.getMessageBody())
													.setHasDownload(DownloadState.init);
										}
										adapter.notifyDataSetChangedWithAsyncLoad();
									}
								}
							}
						}).setNegativeButton(
						context.getResources().getString(
								ResourceLoader.getIdByName(context, "string",
										"aliwx_cancel")),
						new DialogCancelListener(this)).create().show();

		}
	}

}

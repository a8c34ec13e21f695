/*
 * Sends chat messages through the channel helpers and reports the outcome back on the Android main
 * thread. sendMessage sends to a tribe and sendMessageToTarget to a single peer. Each wraps the
 * caller's callback in a SendCallback that holds a send type (2 for tribe, 1 for P2P), updates the
 * message's send state, throttles progress and commits timing events to UTWrapper. The file block
 * DAO given to the helper is created lazily on the first send and kept for later ones.
 * sendMessageAt instead reads fields from the message's JSON content and requests an auto-reply,
 * but only when the app id is not the OpenIM one.
 */
package com.alibaba.mobileim.gingko.presenter.message;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.mobileim.channel.ChannelService;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.constant.WXConstant;
import com.alibaba.mobileim.channel.download.IFileBlockDao;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.helper.MessageSendHelper;
import com.alibaba.mobileim.channel.util.UTWrapper;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.gingko.model.download.FileBlockDao;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.gingko.model.message.ProgressMessage;

import org.json.JSONException;
import org.json.JSONObject;

public   class MessageSender2 implements MessageSender {

	static final String logTag = MessageSender2.class.getSimpleName();
	private IFileBlockDao sender;
	/**
	 * Bound to the main looper, so every callback to the caller runs on the UI thread, whatever
	 * thread the channel reports on.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Adapts channel results for one message, forwarding every result through the outer sender's
	 * mainHandler. The stored callback may be null, in which case results are dropped.
	 */
	class SendCallback implements IWxCallback {
		final MessageSender2 sender;
		IWxCallback callback;
		YWMessage message;
		protected int lastProgress;
		private long startTime;
		private long sendType;
		public SendCallback(MessageSender2 sender, YWMessage message, int sendType,IWxCallback callback) {
			this.sender = sender;
			// Starting at -100 lets the first progress report pass the throttle in onProgress: 0
			// minus -100 is 100, which is above 4.
			this.lastProgress = -100;
			this.message = message;
			this.callback = callback;
			this.sendType = sendType;
			// Send time is measured on the monotonic elapsedRealtime clock from construction,
			// which happens right before the helper is called.
			startTime = SystemClock.elapsedRealtime();
		}

		@Override
        public void onError(final int errCode, final String info) {
			// A failed Message returns to the init state. Subtypes 0, 1, 2, 4 and 8 commit a
			// timing event with true and result code 0; other subtypes commit none.
			if (message instanceof Message) {
				Message m = (Message) message;
				m.setHasSend(YWMessageType.SendState.init);
				
				long beginToSend = SystemClock.elapsedRealtime() - startTime;
				if(m.getSubType() == 8){
					if(sendType==1){
						UTWrapper.commitCustomUTEvent("Page_P2PChat", 65106, true, "8", "0", String.valueOf(beginToSend),null);
					}else if(sendType == 2){
						UTWrapper.commitCustomUTEvent("Page_TribeChat", 65107, true, "8", "0", String.valueOf(beginToSend),null);						
					}
				}else if(m.getSubType() == 0){
					if(sendType==1){
						UTWrapper.commitCustomUTEvent("Page_P2PChat", 65106, true, "0", "0", String.valueOf(beginToSend),null);						
					}else if(sendType == 2){
						UTWrapper.commitCustomUTEvent("Page_TribeChat", 65107, true, "0", "0", String.valueOf(beginToSend),null);					
					}
				}else if(m.getSubType() == 1){
					if(sendType==1){
						UTWrapper.commitCustomUTEvent("Page_P2PChat", 65106, true, "1", "0", String.valueOf(beginToSend),null);						
					}else if(sendType == 2){
						UTWrapper.commitCustomUTEvent("Page_TribeChat", 65107, true, "1", "0", String.valueOf(beginToSend),null);						
					}
				}else if(m.getSubType() == 2){
					if(sendType==1){
						UTWrapper.commitCustomUTEvent("Page_P2PChat", 65106, true, "2", "0", String.valueOf(beginToSend),null);					
					}else if(sendType == 2){
						UTWrapper.commitCustomUTEvent("Page_TribeChat", 65107, true, "2", "0", String.valueOf(beginToSend),null);					
					}
				}else if(m.getSubType() == 4){
					if(sendType==1){
						UTWrapper.commitCustomUTEvent("Page_P2PChat", 65106, true, "4", "0", String.valueOf(beginToSend),null);					
					}else if(sendType == 2){
						UTWrapper.commitCustomUTEvent("Page_TribeChat", 65107, true, "4", "0", String.valueOf(beginToSend),null);					
					}
				}
			}
			// The caller's onError is posted rather than called directly, so it runs on the main
			// thread after this method returns.
			sender.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.onError(errCode, info);
					}
				}
			});
		}

		@Override
        public void onProgress(final int progress) {
			WxLog.d(logTag, "progress"+progress);
			// Only ProgressMessage instances forward progress; other messages are just logged.
			if (message instanceof ProgressMessage) {
				// Example: after 10 is forwarded, 13 is dropped (offset 3) and 15 goes through
				// (offset 5), becoming the new reference.
				final int offset = progress - lastProgress;
				// 过滤下重复的进度回调
				if ((offset) > 4) {
					lastProgress = progress;
					sender.mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onProgress(progress);
							}
						}
					});

				}
			}
		}

		@Override
        public void onSuccess(final Object... result) {
			// For a YWMessage that is not a Message, the caller's callback is not invoked at all.
			if (message instanceof Message) {
				Message m = (Message) message;
				// Exactly one result value counts as success. A null or differently sized result
				// is reported as onError with code 0 and empty info, and the state goes back to
				// init.
				if (result == null || result.length != 1) {
					m.setHasSend(YWMessageType.SendState.init);
					sender.mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onError(0, "");
							}
						}
					});
				} else {
					m.setHasSend(YWMessageType.SendState.sended);
					sender.mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								// The caller receives the sent message itself, not the channel's
								// result value.
								callback.onSuccess(message);
							}
						}
					});
					// The timing events mirror those in onError but carry false and result code 1.
					long beginToSend = SystemClock.elapsedRealtime()
							- startTime;
					if (m.getSubType() == 8) {
						if (sendType == 1) {
							UTWrapper.commitCustomUTEvent("Page_P2PChat",
									65106, false, "8", "1",
									String.valueOf(beginToSend), null);

						} else if (sendType == 2) {
							UTWrapper.commitCustomUTEvent(
									"Page_TribeChat", 65107, false, "8",
									"1", String.valueOf(beginToSend),
									null);
						}
					} else if (m.getSubType() == 0) {
						if (sendType == 1) {
							UTWrapper.commitCustomUTEvent("Page_P2PChat",
									65106, false, "0", "1",
									String.valueOf(beginToSend), null);
						} else if (sendType == 2) {
							UTWrapper.commitCustomUTEvent(
									"Page_TribeChat", 65107, false, "0",
									"1", String.valueOf(beginToSend),
									null);
						}
					} else if (m.getSubType() == 1) {
						if (sendType == 1) {
							UTWrapper.commitCustomUTEvent("Page_P2PChat",
									65106, false, "1", "1",
									String.valueOf(beginToSend), null);
						} else if (sendType == 2) {
							UTWrapper.commitCustomUTEvent(
									"Page_TribeChat", 65107, false, "1",
									"1", String.valueOf(beginToSend),
									null);
						}
					} else if (m.getSubType() == 2) {
						if (sendType == 1) {
							UTWrapper.commitCustomUTEvent("Page_P2PChat",
									65106, false, "2", "1",
									String.valueOf(beginToSend), null);
						} else if (sendType == 2) {
							UTWrapper.commitCustomUTEvent(
									"Page_TribeChat", 65107, false, "2",
									"1", String.valueOf(beginToSend),
									null);
						}
					} else if (m.getSubType() == 4) {
						if (sendType == 1) {
							UTWrapper.commitCustomUTEvent("Page_P2PChat",
									65106, false, "4", "1",
									String.valueOf(beginToSend), null);
						} else if (sendType == 2) {
							UTWrapper.commitCustomUTEvent(
									"Page_TribeChat", 65107, false, "4",
									"1", String.valueOf(beginToSend),
									null);
						}
					}
				}

			}
		}

	}
	/**
	 * Creates the DAO once per instance from the first channel's login id; later calls, even with
	 * other channels, reuse it.
	 */
	private void ensureSender(WxAccount channel) {
		if (this.sender == null) {
			Application app = IMChannel.getApplication();
			String loginId = channel.getLoginId();
			this.sender = new FileBlockDao(app, loginId);
		}
	}

	@Override
	public void sendMessage(WxAccount channel,
			long conversationId, YWMessage message, IWxCallback callback) {
		Message m = (Message) message;
		// Send type 2 selects the TribeChat page for this message's timing events.
		SendCallback sendCallback = new SendCallback(this, message, 2,callback);
		ensureSender(channel);
		MessageSendHelper.sendTribeMessage(channel, sender,
				sendCallback, m, conversationId, 10);
	}

	@Override
	public void sendMessageToTarget(WxAccount channel,
			String targetId, YWMessage message, long conversationId,
			IWxCallback callback) {
		Message m = (Message) message;
		// Marked as sending before dispatch; SendCallback later moves it to sended or back to
		// init.
		m.setHasSend(YWMessageType.SendState.sending);
		SendCallback sendCallback = new SendCallback(this, message, 1,callback);
		ensureSender(channel);
		MessageSendHelper.sendP2PMessage(channel, sender,
				sendCallback, m, targetId, (int) conversationId);
	}
	@Override
	public void sendMessageAt(WxAccount channel, final YWMessage message,
			long paramLong, IWxCallback paramIWxCallback) {
		Message m = (Message) message;
		// The content must be a JSON object; optString yields an empty string and optJSONObject
		// null for any of serviceType, data, fromId or toId that is missing.
		if(IMChannel.getAppId() != WXConstant.APPID.APPID_OPENIM){
		JSONObject jobj;
		try {
			jobj = new JSONObject(m.getContent());
			// The auto-reply result is only logged, and paramLong is narrowed to int as the last
			// argument.
			ChannelService.getInstance().requestAutoReply(channel, new IWxCallback() {
				
				@Override
				public void onSuccess(Object... arg0) {
					 WxLog.d(logTag, "reqAutoReply success");
				}
				
				@Override
				public void onProgress(int arg0) {
					
				}
				
				@Override
				public void onError(int arg0, String arg1) {
					WxLog.w(logTag, "reqAutoReply error" + arg0 + "  info:" + arg1);
				}
			}, jobj.optString("serviceType"), jobj.optJSONObject("data"), jobj.optString("fromId"), jobj.optString("toId"),(int) paramLong);
		} catch (JSONException e) {
			// Content that is not valid JSON skips the request, and the exception is only printed.
			e.printStackTrace();
		}

		}
		
	}

	
}

package com.alibaba.mobileim.gingko.presenter.cloud;

/**
 * Stand-in for the vendor IM SDK's ICloudMessageManager (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface ICloudMessageManager {

	void refresh(com.alibaba.mobileim.channel.event.IWxCallback callback);

	void requestAllSync(boolean tag, com.alibaba.mobileim.channel.event.IWxCallback callback);

	void requestConversationSync(String strMsgSyncPwd, com.alibaba.mobileim.channel.event.IWxCallback callback);

	void requestSync(com.alibaba.mobileim.channel.event.IWxCallback callback, com.alibaba.mobileim.gingko.presenter.cloud.RecentMsgLoader fetcher, java.util.List list, boolean success, String extra, boolean localOnly, boolean cloudModeOn, boolean isBatchSuccess, boolean syncFromNow);

	void reset();
}

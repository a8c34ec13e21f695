/*
 * Contract for fetching messages of one conversation, or the latest ones, with results reported
 * through IWxCallback.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public interface RecentMsgLoader {
    public void fetchMessages(String conversationId, int count, List extras, IWxCallback callback);
    public void fetchLatest(IWxCallback callback);
}

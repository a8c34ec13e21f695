/*
 * Declares the cloud sync entry points: reset, refresh, a sync over given durations, a sync of one
 * conversation, and a sync of all. Every method except reset takes an IWxCallback.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

/**
 * 云同步的时间轴匹配服务
 */
public interface TimelineService {
    void reset();
    void refresh(IWxCallback callback);
    void requestSync(final IWxCallback callback, RecentMsgLoader loader, List durations, boolean fromTimeline, String cookie, boolean addCompensate, boolean fetchAll, boolean conversationIdNonNull, boolean timelineNonNull);
    void requestConversationSync(final String conversationId, IWxCallback callback);
    void requestAllSync(boolean fetchAll, IWxCallback callback);
}

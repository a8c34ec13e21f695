/*
 * Declares one timeline fetch for a mode and list of durations, taking an IWxCallback.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

/**
 * 云同步的时间轴匹配服务
 */
public interface TimelineLoader {
    void fetchTimeline(int mode, List durations, final IWxCallback callback);
}

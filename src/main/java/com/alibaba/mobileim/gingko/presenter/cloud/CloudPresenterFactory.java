/*
 * Builds the presenters for cloud message loading. The recent-message loader is the manager
 * singleton, while both timeline services are new CloudMessageManager instances, one for the
 * session list and one for a single conversation.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import android.content.Context;

import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.cloud.sync.CloudSyncManager;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.gingko.presenter.config.LoginPresenter;

public class CloudPresenterFactory {
    public static TimelineLoader createCloudPresenter(Context context, WxAccount account) {
        TimelineLoader presenter = CloudRecentMsgManager.getInstance(context, account);
        // Hands CloudSyncManager a filter whose accept returns false for every push entity type;
        // each call passes a new instance.
        CloudSyncManager.addFilter(new NeverMatchFilterTwo());
        return presenter;
    }

    public static TimelineService createPresenter(Context context, LoginPresenter loginPresenter) {
        TimelineService presenter = new CloudMessageManager(context, loginPresenter);
        return presenter;
    }

    public static TimelineService createConversationPresenter(
            String targetId, Context context, LoginPresenter loginPresenter, YWConversationType type, long ownerTribeId, String onlyNeedTribeMemberIds, int defaultMsgCount) {
        TimelineService presenter = new CloudMessageManager(targetId, context, loginPresenter, type, ownerTribeId, onlyNeedTribeMemberIds, defaultMsgCount);
        // The same kind of filter is passed again for every conversation presenter created.
        CloudSyncManager.addFilter(new NeverMatchFilter());
        return presenter;
    }

}

package com.alibaba.mobileim.channel.cloud.sync;

import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Adds nothing to P2pMessageSyncTask. Every constructor argument is passed through unchanged.
 */
public class P2pSyncTask extends P2pMessageSyncTask {

    /**
     * 构造函数
     *
     * @param account         帐号
     * @param type            帐号类型
     * @param callback        回调
     * @param userId          同步消息的好友id
     * @param timeBound       最大时间边界
     * @param lastBTime       最小时间边界
     * @param maxCount        最大消息条数
     * @param nextKey         分页同步时上次同步服务器返回的key
     * @param checkCloudOpend 是否检查漫游开启状态
     */
    public P2pSyncTask(WxAccount account, int type, IWxCallback callback, String userId, long timeBound, long lastBTime,
                       int maxCount, String nextKey, boolean checkCloudOpend) {
        super(account, type, callback, userId, timeBound, lastBTime, maxCount, nextKey, checkCloudOpend);
    }

}

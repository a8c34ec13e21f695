package com.alibaba.mobileim.gingko.presenter.cloud;

import com.alibaba.mobileim.channel.cloud.sync.SyncFilter;

/**
 * Filter that accepts no push entity type.
 */
final class NeverMatchFilter implements SyncFilter {

    /**
     * Always returns false, whatever the entity type.
     */
    @Override
    public boolean accept(int pushEntityType) {
        return false;
    }
};

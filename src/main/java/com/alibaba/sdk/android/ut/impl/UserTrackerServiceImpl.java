/*
 * Implements UserTrackerService with no behaviour. The property update and all three sendCustomHit
 * overloads have empty bodies and ignore their arguments. getDefaultUserTrackerId always returns
 * null, so callers get no id from it.
 */
package com.alibaba.sdk.android.ut.impl;

import android.app.Activity;

import com.alibaba.sdk.android.ut.UserTrackerService;

import java.util.Map;

public final class UserTrackerServiceImpl implements UserTrackerService {

    @Override
    public void updateUserTrackerProperties(Map properties) {
        
    }

    @Override
    public void sendCustomHit(String pageName, Activity activity) {
        
    }

    @Override
    public void sendCustomHit(String eventId, long duration, String name, Map args) {
        
    }

    @Override
    public void sendCustomHit(String eventId, String name, Map args) {
        
    }

    @Override
    public String getDefaultUserTrackerId() {
        return null;
    }


}

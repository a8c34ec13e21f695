package com.alibaba.sdk.android.ut;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the vendor sign-in SDK's user-tracking service (outside code).
 */
public interface UserTrackerService {
	void updateUserTrackerProperties(Map properties);

	void sendCustomHit(String pageName, Activity activity);

	void sendCustomHit(String eventId, long duration, String name, Map args);

	void sendCustomHit(String eventId, String name, Map args);

	String getDefaultUserTrackerId();
}

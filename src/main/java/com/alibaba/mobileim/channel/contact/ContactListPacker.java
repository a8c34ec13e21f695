/*
 * Parses a contact list reply whose data field is a JSON array of profile objects. The result is a
 * map from converted nick to UserProfile, and the shared parseProfile fills each entry. A missing
 * or non-array data field fails the whole parse with -1, while a bad row is logged and skipped.
 */
package com.alibaba.mobileim.channel.contact;

import com.alibaba.mobileim.channel.itf.Packet;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactListPacker extends BaseProfileParser implements Packet {
	private static final String LOG_TAG = ContactListPacker.class
			.getSimpleName();

	/**
	 * Accumulates across parse calls on the same instance; a later row with the same converted
	 * nick replaces the earlier one.
	 */
	private Map<String, UserProfile> profiles;

	protected ContactListPacker() {
		profiles = new HashMap<String, UserProfile>();
	}

	@Override
	public int parse(String packetData) {
		if (packetData != null) {
			try {
				WxLog.i(LOG_TAG, "ContactListPacker result:" + packetData);
				JSONObject top = new JSONObject(packetData);
				JSONArray rows = top.getJSONArray("data");
				int len = rows.length();
				for (int i = 0; i < len; i++) {
					JSONObject json = rows.optJSONObject(i);
					try {
						// A row without user_nick is skipped before any profile is built for it.
						String nick = AccountUtils.tbIdToHupanId(json
								.getString("user_nick"));
						UserProfile user = new UserProfile();
						parseProfile(user, json);
						profiles.put(nick, user);
					} catch (JSONException ignored) {
						WxLog.w(LOG_TAG, ignored);
					}
				}
				return 0;
			} catch (JSONException e) {
				WxLog.w(LOG_TAG, e);
				WxLog.e("WxException",e.getMessage(),e);
			}
		}
		return -1;
	}

	public Map<String, UserProfile> getProfiles() {
		return profiles;
	}
}

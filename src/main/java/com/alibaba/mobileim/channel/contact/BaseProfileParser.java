/*
 * Shared by the account and contact parsers to copy the common profile fields from one JSON object
 * into a UserProfile: nick, signature, avatar, name, gender, region and a list of ext items. Each
 * field is independent, so a missing or malformed value leaves only that field unset and parsing
 * goes on. Text fields that can hold markup pass through Html.fromHtml, so only plain text is
 * stored.
 */
package com.alibaba.mobileim.channel.contact;

import android.text.Html;
import android.text.Spanned;

import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseProfileParser {

	private static final String LOG_TAG = BaseProfileParser.class
			.getSimpleName();

	protected BaseProfileParser() {
	}

	protected void parseProfile(UserProfile user, JSONObject json) {
		// Null JSON leaves the profile untouched.
		if (json == null) {
			return;
		}
		try {
			// nick and avatar are read without has(), so their absence is ignored by the empty
			// catch; the nick is stored only after AccountUtils.tbIdToHupanId converts it.
			user.setNick(AccountUtils.tbIdToHupanId(json
					.getString("user_nick")));
		} catch (JSONException e) {
		}
		try {
			if (json.has("signature")) {
				Spanned sign = Html.fromHtml(json.getString("signature"));
				user.setSignature(String.valueOf(sign));
			}
		} catch (JSONException e) {
		}
		try {
			user.setAvatar(json.getString("avatar"));
		} catch (JSONException e) {
		}
		try {
			if (json.has("name")) {
				Spanned name = Html.fromHtml(json.getString("name"));
				user.setName(String.valueOf(name));
			}
		} catch (JSONException e) {
			WxLog.w(LOG_TAG, e);
		}
		try {
			if (json.has("gender")) {
				String g = json.getString("gender");
				// The first literal gives gender 1, the second 0, and any other string -1; with no
				// gender key the field keeps UserProfile's default.
				if ("男".equals(g)) {
					user.setGender(1);
				} else if ("女".equals(g)) {
					user.setGender(0);
				} else {
					user.setGender(-1);
				}
			}
		} catch (JSONException e) {
			WxLog.w(LOG_TAG, e);
		}
		try {
			if (json.has("region")) {
				user.setRegion(json.getString("region"));
			}
		} catch (JSONException e) {
			WxLog.w(LOG_TAG, e);
		}
		if (json.has("ext")) {
			try {
				JSONArray ext = json.getJSONArray("ext");
				// An empty array leaves extItems unset rather than storing an empty list.
				if (ext != null && ext.length() > 0) {
					List<ProfileExtItem> extItems = new ArrayList<ProfileExtItem>();
					int len = ext.length();
					for (int i = 0; i < len; i++) {
						ProfileExtItem item = new ProfileExtItem();
						JSONObject obj = ext.getJSONObject(i);
						if (obj.has("display_name")) {
							Spanned dispName = Html.fromHtml(obj
									.getString("display_name"));
							item.setDisplayName(String.valueOf(dispName));
						}
						// optInt gives 0 when type or index is absent or not numeric.
						int type = obj.optInt("type");
						item.setType(type);
						int index = obj.optInt("index");
						item.setIndex(index);
						if (obj.has("display_content")) {
							Spanned dispContent = Html.fromHtml(obj.getString("display_content"));
							item.setDisplayContent(String.valueOf(dispContent));
						}
						if (obj.has("action")) {
							Spanned action = Html.fromHtml(obj.getString("action"));
							item.setAction(String.valueOf(action));
						}
						// A malformed element throws out of the loop, so items already built are
						// dropped and extItems stays unset.
						extItems.add(item);
					}
					user.setExtItems(extItems);
				}
			} catch (JSONException e) {
				WxLog.e("WxException",e.getMessage(),e);
			}
		}
	}
}

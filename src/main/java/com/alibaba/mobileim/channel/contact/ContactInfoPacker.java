/*
 * Parses a single-contact reply shaped as {"data": {...}} into a UserProfile. The optional ext_sp
 * object supplies background image, identity and shop name, then parseProfile fills the shared
 * base fields. Returns 0 on success and -1 for null input or a JSON error in the required parts;
 * after a failure getProfile holds whatever was built before it, which may be null.
 */
package com.alibaba.mobileim.channel.contact;

import android.text.Html;
import android.text.Spanned;

import com.alibaba.mobileim.channel.itf.Packet;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;

import org.json.JSONException;
import org.json.JSONObject;

class ContactInfoPacker extends BaseProfileParser implements Packet {

	private static final String LOG_TAG = ContactInfoPacker.class
			.getSimpleName();

	private UserProfile profile;

	protected ContactInfoPacker() {
	}

	@Override
	public int parse(String packetData) {
		if (packetData != null) {
			try {
				WxLog.i(LOG_TAG, "ContactInfoPacker result:" + packetData);
				JSONObject top = new JSONObject(packetData);
				JSONObject json = top.getJSONObject("data");
				// user_nick is required: getString throws when it is missing, so the parse fails
				// before a new profile is created.
				AccountUtils.tbIdToHupanId(json.getString("user_nick"));
				profile = new UserProfile();

				JSONObject sp;
				// Any malformed value inside ext_sp ends the whole parse with -1, unlike the
				// per-field tolerance of parseProfile.
				if (json.has("ext_sp")) {
					sp = json.getJSONObject("ext_sp");
					if (sp.has("bg_image")) {
						profile.setBgImage(sp.getString("bg_image"));
					}
					if (sp.has("user_identity")) {
						profile.setUserIdentity(sp.getInt("user_identity"));
					}
					if (sp.has("shop_name")) {
						Spanned shopName = Html.fromHtml(sp
								.getString("shop_name"));
						profile.setShopName(String.valueOf(shopName));
					}
				}
				parseProfile(profile, json);
				return 0;
			} catch (JSONException e) {
				WxLog.w(LOG_TAG, e);
				WxLog.e("WxException",e.getMessage(),e);
			}
		}
		return -1;
	}

	public UserProfile getProfile() {
		return profile;
	}
}

/*
 * Turns a profile reply shaped as {"data": {...}} into an AccountProfile. parse creates the
 * profile and reads bg_image, then fillProfile applies the shared base fields from
 * BaseProfileParser followed by location, phone, shop, rank and identity fields. Each field is
 * read in its own try block, so a bad field is logged and skipped and the rest still load. The
 * optional settings block fills an AccountSettings object and also updates two flags on the
 * WxAccount given at construction. getProfile is meaningful only after parse returns 0.
 */
package com.alibaba.mobileim.channel.account;

import android.text.Html;
import android.text.Spanned;

import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.contact.BaseProfileParser;
import com.alibaba.mobileim.channel.itf.Packet;
import com.alibaba.mobileim.channel.util.WxLog;

import org.json.JSONException;
import org.json.JSONObject;

class AccountProfileParser extends BaseProfileParser implements Packet {
	private static final String LOG_TAG = AccountProfileParser.class
			.getSimpleName();

	/**
	 * Null until a parse gets as far as the data object; each such parse replaces it.
	 */
	private AccountProfile profile;
	/**
	 * Receives the receive and push online flags from the settings block; it is dereferenced
	 * whenever that block parses, so it must be non-null then.
	 */
	private WxAccount account;

	protected AccountProfileParser(WxAccount account) {
		this.account = account;
	}

	private void fillProfile(AccountProfile user, JSONObject json) {
		parseProfile(user, json);
		// Created whether or not a settings block exists, so the profile ends up with a settings
		// object; verify_flag is stored here rather than on the profile.
		AccountSettings settings = new AccountSettings();
		try {
			if (json.has("country")) {
				user.setCountry(json.getString("country"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		try {
			if (json.has("province")) {
				user.setProvince(json.getString("province"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		try {
			if (json.has("city")) {
				user.setCity(json.getString("city"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		try {
			if (json.has("district")) {
				user.setDistrict(json.getString("district"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		try {
			if (json.has("phone_num")) {
				user.setPhoneNum(json.getString("phone_num"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		try {
			if (json.has("md5_phone")) {
				user.setMd5Phone(json.getString("md5_phone"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		// shop attr UserProfile
		try {
			if (json.has("verify_flag")) {
				settings.setVerifyFlag(json.getInt("verify_flag"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		try {
			if (json.has("shop_name")) {
				// Html.fromHtml reduces markup and entities in the shop name to plain text before
				// it is stored.
				Spanned shopName = Html.fromHtml(json.getString("shop_name"));
				user.setShopName(String.valueOf(shopName));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		try {
			if (json.has("shop_url")) {
				user.setShopUrl(json.getString("shop_url"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		try {
			if (json.has("seller_rank")) {
				user.setSellerRank(json.getLong("seller_rank"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		try {
			if (json.has("seller_rank_image")) {
				user.setSellerRankImage(json.getString("seller_rank_image"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		try {
			if (json.has("buyer_rank")) {
				user.setBuyerRank(json.getLong("buyer_rank"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		try {
			if (json.has("buyer_rank_image")) {
				user.setBuyerRankImage(json.getString("buyer_rank_image"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		// phone attr.
		try {
			if (json.has("identity")) {
				user.setUserIdentity(json.getInt("identity"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		try {
			if (json.has("ali_clerk_flag")) {
				user.setAliClerkFlag(json.getString("ali_clerk_flag"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		try {
			if (json.has("seller_channel")) {
				user.setSellerChannel(json.getInt("seller_channel"));
				WxLog.d("devlog", "get seller_Channel:"+json.getInt("seller_channel"));
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		// All four keys are required: if any getInt throws, none of the account flags or settings
		// values below are applied, even for keys read before the failure.
		if (json.has("settings")) {
			try {
				JSONObject setObj = json.getJSONObject("settings");
				int receiveFlag = setObj.getInt("receiveWwPcOL");
				int logis = setObj.getInt("logis");
				int receiveWwPcOnline = setObj.getInt("pushWwPcOL");
				int hotBuy = setObj.getInt("hotBuy");
				// Only 1 maps to true; for example receiveWwPcOL 0 or 2 both yield false.
				this.account.setReceiveWwPcOnline(receiveFlag == 1 ? true
						: false);
				this.account
						.setPushWwPcOnline(receiveWwPcOnline == 1 ? true
								: false);
				settings.setLogis(logis);
				// Whatever parseJson sets, setHotBuy runs after it, so the explicitly read hotBuy
				// value is the last one written.
				settings.parseJson(setObj);
				settings.setHotBuy(hotBuy);
			} catch (JSONException e) {
				WxLog.e("WxException",e.getMessage(),e);
			}
		}
		user.setSettings(settings);
	}

	@Override
	public int parse(String packetData) {
		try {
			if (packetData != null) {
				JSONObject top = new JSONObject(packetData);
				// A missing or non-object data field throws before profile is reassigned, so the
				// method returns -1 and getProfile still returns the earlier value.
				JSONObject json = top.getJSONObject("data");
				profile = new AccountProfile();
				try {
					if (json.has("bg_image")) {
						profile.setBgImage(json.getString("bg_image"));
					}
				} catch (JSONException e) {
					WxLog.w(LOG_TAG, e);
				}
				fillProfile(profile, json);
				// Returns 0 even if every single field failed, because fillProfile swallows
				// per-field errors; -1 comes only from null input or a bad top level.
				return 0;
			}
		} catch (JSONException e) {
			WxLog.e("WxException",e.getMessage(),e);
		}
		return -1;
	}

	public AccountProfile getProfile() {
		return profile;
	}
}

/*
 * Turns cloud chat-log JSON into MessageItem lists. parseMessages, parseMessagesByUser and
 * parseRecords walk arrays of message objects, resolve sender and self ids, converting cloud-form
 * user ids to the local form, and hand each object to parseMessage. parseMessage decodes the type,
 * drops what the shared typeFilter rejects, and splits the msg segments into items, calling
 * fillImageInfo and fillGifInfo to classify links by URL pattern and query parameters. The
 * patterns and filter are static and shared by every caller, replaceable through setUrlPatterns
 * and setTypeFilter.
 */
package com.alibaba.mobileim.channel.cloud.sync;

import android.graphics.Rect;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.helper.ImageMsgPacker;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.message.template.TemplateMsg;
import com.alibaba.mobileim.channel.message.template.TemplateMsgPacker;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.Base64Util;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser {

	private static String imgUrlPattern = "^http://img[0-9][0-9]\\.((imgcdn\\.example)|(daily\\.imgcdn\\.example)).*";

	private static String ftsProxyUrlPattern = "^http://ftsproxy\\.chat\\.((service\\.example)|(daily\\.service\\.example)).*";

	private static String interfaceUrlPattern = "^http://interface\\.((im\\.service\\.example)|(im\\.daily\\.service\\.example)).*";

	/**
	 * Checked by parseMessage before the type is decoded; a filter returning true drops the whole
	 * message.
	 */
	private static TypeFilter typeFilter = new SpecialTypeFilter();

	/**
	 * A URL without '?' gets one first, so "u" with 100 and 80 becomes
	 * "u?&thumb_width=100&thumb_height=80"; a null or empty URL comes back as an empty string.
	 */
	private static String appendThumbSize(String url, int width, int height) {
		if (TextUtils.isEmpty(url)) {
			url = "";
		} else {
			if (url.indexOf('?') == -1) {
				url += "?";
			}
			if (!TextUtils.isEmpty(url)) {
				url += "&thumb_width=" + width + "&thumb_height=" + height;
			}
		}
		return url;
	}

	/**
	 * 解析多条消息
	 * 
	 * @param jsonObject
	 * @param defaultSelfId
	 * @param defaultFromId
	 */
	static List parseMessages(JSONObject jsonObject, String defaultSelfId,
			String defaultFromId) {
		// Results of all children are concatenated in array order. fromId is not reset per child,
		// so a child with neither fromid nor uid keeps the previous child's sender; uid wins over
		// fromid. A JSONException stops the loop but keeps items already parsed.
		List result = new ArrayList();

		if (jsonObject != null) {
			try {
						
				JSONArray msgs = jsonObject.getJSONArray("msgs");
				String fromId = defaultFromId;
				String selfId = defaultSelfId;

				List messages;

				JSONObject child;

				for (int i = 0; i < msgs.length(); i++) {
					child = msgs.getJSONObject(i);
					if (child.has("fromid")) {
						fromId = child.getString("fromid");
					}
					
					if(child.has("uid")){
						fromId = child.getString("uid");
					}
					
					String targetId;
					if (!TextUtils.isEmpty(fromId)) {
						targetId = AccountUtils.isCnTaobaoUserId(fromId) ? AccountUtils.tbIdToHupanId(fromId) : fromId;
					} else {
						continue;
					}

					if (AccountUtils.isCnTaobaoUserId(selfId)) {
						selfId = AccountUtils.tbIdToHupanId(selfId);
					}
					messages = parseMessage(child, selfId, targetId);
					result.addAll(messages);
				}
			} catch (JSONException e) {
				WxLog.e("WxException", e.getMessage(), e);
			}
		}
		return result;
	}

	/**
	 * get the params after "?" in the url
	 * 
	 * @param url
	 * @return
	 */
	public static final Map parseQuery(String url) {
		// Splits the text after the first '?' on '&' and each pair on '=', URL-decoding both sides
		// as UTF-8: "p?a=1&b=x%20y" gives {a=1, b=x y}. Pieces without '=' are ignored, "a=" fails
		// on the missing token and is dropped with a log, "a=b=c" keeps only "b", and a repeated
		// key keeps its last value.
		Map<String, String> result = new HashMap();
		if (!TextUtils.isEmpty(url)) {
			int questMarkIndex = url.indexOf('?');
			if (questMarkIndex >= 0) {
				String other = url.substring(questMarkIndex + 1);

				StringTokenizer token = new StringTokenizer(other, "&");
				String val;
				StringTokenizer token2;
				while (token.hasMoreTokens()) {
					val = token.nextToken();
					if (val.contains("=")) {
						token2 = new StringTokenizer(val, "=");
						try {
							result.put(URLDecoder.decode(token2.nextToken(),
									"UTF-8"), URLDecoder.decode(
									token2.nextToken(), "UTF-8"));
						} catch (NoSuchElementException e) {
							WxLog.e("WxException", e.getMessage(), e);
						} catch (UnsupportedEncodingException e) {
							WxLog.e("WxException", e.getMessage(), e);
						} catch (IllegalArgumentException e) {
							WxLog.e("WxException", e.getMessage(), e);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * {@link #parseMessages(JSONObject, String, String)}
	 * 
	 * @param jsonObject
	 * @param defaultSelfId
	 */
	public static Map parseMessagesByUser(JSONObject jsonObject,
			String defaultSelfId) {
		// Unlike parseMessages, the sender is reset per child, so one lacking fromid and uid is
		// skipped rather than inheriting. Items are grouped per converted sender id, each list in
		// array order.
		Map result = new HashMap();

		if (jsonObject != null) {
			try {
						
				JSONArray msgs = jsonObject.getJSONArray("msgs");
				String fromId;
				String selfId = defaultSelfId;

				List messages;

				JSONObject child;

				for (int i = 0; i < msgs.length(); i++) {
					fromId = null;
					child = msgs.getJSONObject(i);

					if (child.has("fromid")) {
						fromId = child.getString("fromid");
					}
					
					if(child.has("uid")){
						fromId = child.getString("uid");
					}

					if (!TextUtils.isEmpty(fromId)) {
						if (AccountUtils.isCnTaobaoUserId(fromId)) {
							fromId = AccountUtils.tbIdToHupanId(fromId);
						}
					} else {
						continue;
					}

					if (AccountUtils.isCnTaobaoUserId(selfId)) {
						selfId = AccountUtils.tbIdToHupanId(selfId);
					}
					messages = parseMessage(child, selfId, fromId);

					List target = (List) result.get(fromId);
					if (target != null) {
						target.addAll(messages);
					} else {
						result.put(fromId, messages);
					}
				}
			} catch (JSONException e) {
				WxLog.e("WxException", e.getMessage(), e);
			}
		}
		return result;
	}

	public static void setTypeFilter(TypeFilter filter) {
		typeFilter = filter;
	}

	/**
	 * 
	 * @param jsonObj
	 *            单条消息payload
	 * @param defaultSelfId
	 *            当前自己帐号
	 * @param defaultfromId
	 * @return 解析出的消息列表
	 */
	public static List parseMessage(JSONObject jsonObj, String defaultSelfId,
			String defaultfromId) throws JSONException {
		// Item ids derive from uuid: each new item gets uuid plus the number of items already in
		// the result, so a payload split into three items yields uuid, uuid+1, uuid+2.
		List result = new ArrayList();
		String fromId = null;
		MessageItem lastMessage = null;
		long uuid = jsonObj.getLong("uuid");
		long time = 0;

		String defaultSelf = defaultSelfId;
		// When groupId is a cloud-form user id, its converted form replaces the self id used by
		// the direction and A-segment checks below.
		if (jsonObj.has("groupId")) {
			String groupId = jsonObj.getString("groupId");
			if (AccountUtils.isCnTaobaoUserId(groupId)) {
				defaultSelf = AccountUtils.tbIdToHupanId(groupId);
			}
		}

		fromId = defaultfromId;

		// An explicit from wins; otherwise direction 0 marks the message as sent by self, and any
		// other direction keeps the caller's default sender.
		if (jsonObj.has("from")) {
			fromId = jsonObj.getString("from");
			if (AccountUtils.isCnTaobaoUserId(fromId)) {
				fromId = AccountUtils.tbIdToHupanId(fromId);
			}
		} else if (jsonObj.has("direction")) {
			if (jsonObj.getInt("direction") == 0) {
				fromId = defaultSelf;
			}
		}

		if (jsonObj.has("time")) {
			time = jsonObj.getLong("time");
		}

		int type = -1;
		// The top byte of type selects the kind, so 0x02000005 gives 2. The default
		// SpecialTypeFilter drops any nonzero top byte, so kinds 2 and 4 pass only after
		// setTypeFilter installs another filter; kinds other than 0, 2 and 4 return an empty list.
		if (jsonObj.has("type")) {
			int typeData = jsonObj.getInt("type");
			if (typeFilter != null) {
				if (typeFilter.accept(typeData)) {
					return result;
				}
			}
			type = ((typeData >> 24) & 0xFF & 0x0000FFFF);
			if (type == 2) {
				JSONObject templateJson = jsonObj.optJSONObject("msg");
				TemplateMsg tplMsg = new TemplateMsg(uuid++);
				tplMsg.setTime(time);
				tplMsg.setFromId(fromId);
				tplMsg.setContent(templateJson.toString());
				tplMsg.setSubType(65);
				int tplRet = new TemplateMsgPacker(
						tplMsg, new ImageMsgPacker(
								IMChannel.getAppContext())).unpackData(templateJson.toString());
				if (tplRet == 0) {
					tplMsg.setData((byte[]) null);
				} else {
					tplMsg = null;
				}
				result.add(tplMsg);
				return result;
			} else if (type != 0 && type != 4) {
				return result;
			}
		}
		JSONArray msg;
		JSONObject completeMsg = null;
		if (jsonObj.has("msg")) {
			// Kind 4 carries one JSON object instead of segments; it becomes a single item with
			// subtype 66 when from is present and 17 otherwise.
			if (type == 4) {
				completeMsg = jsonObj.getJSONObject("msg");
				if (jsonObj.has("from")) {
					type = 66;
				} else {
					type = 17;
				}
				msg = null;
			} else {
				// Other payloads hold segments, each a two-element array of a kind letter and its
				// content; other lengths are ignored.
				msg = jsonObj.getJSONArray("msg");
				if (msg.length() <= 0) {
					return result;
				}
			}

			if (completeMsg == null) {
				JSONArray msgDetail;
				String msgType;
				String msgContent;
				boolean noSecurity = false;
				for (int index = 0; index < msg.length(); index++) {
					msgDetail = msg.getJSONArray(index);
					if (msgDetail.length() == 2) {
						msgType = msgDetail.getString(0);
						if ("T".equals(msgType) || "P".equals(msgType) || "G".equals(msgType)) {
							msgContent = msgDetail.getString(1).trim();
							if (!TextUtils.isEmpty(msgContent)) {
								int subType = 0;

								if ("P".equals(msgType)) {
									subType = 1;
								} else if ("G".equals(msgType)) {
									subType = 8;
								}

								// Consecutive text segments merge while the previous item is still
								// plain text: ["T","hello "],["T","world"] gives one item
								// "helloworld", since parts are trimmed. Once fillImageInfo
								// reclassifies the item, the next text starts a new item.
								if (subType == 0 && lastMessage != null
											&& lastMessage.getSubType() == subType) {

									lastMessage.setContent(lastMessage
											.getContent() + msgContent);
									fillImageInfo(lastMessage);

								} else {
									lastMessage = new MessageItem();
									lastMessage.setSubType(subType);
									lastMessage.setMsgId(uuid
											+ result.size());
									lastMessage.setTime(time);
									lastMessage.setContent(msgContent);
									lastMessage.setFromId(fromId);

									// A location segment discards everything parsed before it and
									// ends the payload as the only item, with id uuid.
									if (subType == 8) {
										result.clear();
										lastMessage.setMsgId(uuid);
										WXUtil.convertGeoMsg(msgContent, lastMessage);
										result.add(lastMessage);
										return result;
									} else if (subType == 0) {
										fillImageInfo(lastMessage);
									} else if (subType == 1) {
										fillGifInfo(lastMessage);
									}
									result.add(lastMessage);
								}
								if (noSecurity && lastMessage.getSecurity() == 0
										&& subType == 0) { // 安全提示
									MessageItem tempMessage = new MessageItem(
											uuid + result.size());
									tempMessage.setTime(time);
									tempMessage.setFromId(fromId);
									tempMessage.setSubType(-3);
									tempMessage.setContent(
											"\u5bf9\u65b9\u6d88\u606f\u4e2d\u5305\u542b\u7684\u94fe\u63a5\u5b89\u5168\u6027\u672a\u77e5\uff0c\u8bf7\u8c28\u614e\u8bbf\u95ee");
									result.add(tempMessage);
									noSecurity = false;
									lastMessage
											.setSecurity(1);
								}
							}
						} else if ("A".equals(msgType)
								&& !TextUtils.equals(defaultSelf, fromId)) { // 是否安全，只有收到的消息需要判断
							msgContent = msgDetail.getString(1).trim();
							if (msgContent.equalsIgnoreCase("0")) {
								noSecurity = true;
							}
						}else if ("Z".equals(msgType)) {
							// base64编码的图片尺寸信息
							msgContent = msgDetail.getString(1).trim();
							// Z holds base64 JSON whose imgSize w and h override the size of the
							// preceding item; decode or parse failures are logged and skipped.
							if(!TextUtils.isEmpty(msgContent)){
								try{
									String msgSize = new String(Base64Util.decode(msgContent, 0));
									JSONObject jsonSize = new JSONObject(msgSize);
									if(jsonSize.has("imgSize")){
										JSONObject imgSizeObj = jsonSize.getJSONObject("imgSize");
										int imgWidth = imgSizeObj.getInt("w");
										int imgHeight = imgSizeObj.getInt("h");
										if(lastMessage != null){
											lastMessage.setWidth(imgWidth);
											lastMessage.setHeight(imgHeight);
										}
									}
								}catch(Exception e){
									WxLog.e("WxException", e.getMessage(), e);
								}
							}
						}
					}
				}

				return result;
			}

			if (completeMsg != null) {
				if (lastMessage == null) {
					lastMessage = new MessageItem();
				}
				lastMessage.setSubType(type);
				lastMessage.setMsgId(uuid + result.size());
				lastMessage.setTime(time);
				lastMessage.setContent(completeMsg.toString());

				lastMessage.setFromId(fromId);
				result.add(lastMessage);
			}
		}

		return result;
	}

	/**
	 * An imgcdn link ending in gif becomes subtype 4 with the packer's gif default size; anything
	 * else gets the ordinary default. The preview is content plus "_WxH.jpg", so "a.gif" at 120 by
	 * 120 gives "a.gif_120x120.jpg".
	 */
	private static void fillGifInfo(MessageItem lastMessage) {

		String content = lastMessage.getContent();

		if (content != null && content.contains("imgcdn")
				&& content.endsWith("gif")) {
			lastMessage.setSubType(4);
		}
		if (lastMessage.getSubType() == 4) {// gif表情
			int width;
			int height;
			ImageMsgPacker packer = new ImageMsgPacker(
					IMChannel.getAppContext());
		
			width = packer.getDefaultGifWidth();
			height = packer.getDefaultGifHeight();
			lastMessage.setPreviewUrl(content + "_" + width +"x"+ height + ".jpg");
			lastMessage.setHeight(height);
			lastMessage.setWidth(width);
		} else {// 普通表情
			int width;
			int height;
			ImageMsgPacker packer = new ImageMsgPacker(
					IMChannel.getAppContext());		
			width = packer.getDefaultWidth();
			height = packer.getDefaultHeight();
			lastMessage.setPreviewUrl(content + "_" + width +"x"+ height + ".jpg");
			lastMessage.setHeight(height);
			lastMessage.setWidth(width);
		}
	}
	/**
	 * Classifies by the query type first, then by URL pattern: type 1 image, type 4 on an
	 * interface URL gif, type 2 media with size and duration, then img and ftsproxy links;
	 * anything else becomes plain text subtype 0. Parameters are read before whitespace is
	 * stripped.
	 */
	private static void fillImageInfo(MessageItem lastMessage) {
		String content = lastMessage.getContent();

		Map extParameters = parseQuery(lastMessage.getContent());
		String imageType = (String) extParameters.get("type");
		if (imageType != null && imageType.equals("1")) {
			lastMessage.setSubType(1);
			String mediaSize = (String) extParameters.get("mediaSize");
			String suffix = (String) extParameters.get("suffix");
			String swidth = (String) extParameters.get("width");
			String sheight = (String) extParameters.get("height");

			content = content.replaceAll("\\s", "");
			lastMessage.setContent(content);

			ImageMsgPacker packer = new ImageMsgPacker(
					IMChannel.getAppContext());

			// Starts from the packer's default size and uses the scaled getPreImageSize result
			// only when width and height are both digit strings.
			Rect originSize = packer.getOriImageSize();
			int width = originSize.width();
			int height = originSize.height();
			if (swidth != null && TextUtils.isDigitsOnly(swidth)
					&& sheight != null && TextUtils.isDigitsOnly(sheight)) {
				originSize.set(0, 0, Integer.parseInt(swidth),
						Integer.parseInt(sheight));
				Rect bigSize = packer.getPreImageSize(originSize);
				width = bigSize.width();
				height = bigSize.height();
			}
			lastMessage.setHeight(height);
			lastMessage.setWidth(width);

			if ((mediaSize != null) && TextUtils.isDigitsOnly(mediaSize)) {
				lastMessage.setFileSize(Integer.parseInt(mediaSize));
			}
			if (suffix != null && suffix.equals("gif")) {
				lastMessage.setSubType(4);
			}
			// The preview uses the thumbnail endpoint; an existing thumb_width means the URL
			// already carries a size, so none is appended.
			String url = content.replace("downloadPriFile", "getThumbnail");
			if (extParameters.get("thumb_width") != null) {
				lastMessage.setPreviewUrl(url);
			} else {
				lastMessage.setPreviewUrl(appendThumbSize(url, width, height));
			}
		} else if (imageType != null && imageType.equals("4")
				&& !TextUtils.isEmpty(content)
				&& content.matches(interfaceUrlPattern)) {
			lastMessage.setSubType(4);
			String mediaSize = (String) extParameters.get("mediaSize");
			String swidth = (String) extParameters.get("width");
			String sheight = (String) extParameters.get("height");
			content = content.replaceAll("\\s", "");
			lastMessage.setContent(content);

			ImageMsgPacker packer = new ImageMsgPacker(
					IMChannel.getAppContext());

			Rect originSize = packer.getOriImageSize();
			int width = originSize.width();
			int height = originSize.height();
			if (swidth != null && TextUtils.isDigitsOnly(swidth)
					&& sheight != null && TextUtils.isDigitsOnly(sheight)) {
				width = Integer.parseInt(swidth);
				height = Integer.parseInt(sheight);
			}
			lastMessage.setHeight(height);
			lastMessage.setWidth(width);

			if ((mediaSize != null) && TextUtils.isDigitsOnly(mediaSize)) {
				lastMessage.setFileSize(Integer.parseInt(mediaSize));
			}
			// The item keeps the query size; only the preview URL uses the scaled size.
			originSize.set(0, 0, width, height);
			Rect bigSize = packer.getPreImageSize(originSize);
			lastMessage.setPreviewUrl(appendThumbSize(content, bigSize.width(),
					bigSize.height()));
		} else if (imageType != null && imageType.equals("2")) {
			lastMessage.setSubType(2);
			String mediaSize = (String) extParameters.get("mediaSize");
			if (!TextUtils.isEmpty(mediaSize)) {
				try {
					lastMessage.setFileSize(Integer.parseInt(mediaSize));
				} catch (NumberFormatException e) {
				}
			}
			content = content.replaceAll("\\s", "");
			lastMessage.setContent(content);
			String duaration = (String) extParameters.get("duration");
			if (!TextUtils.isEmpty(duaration)) {
				try {
					lastMessage.setDuration(Integer.parseInt(duaration));
				} catch (NumberFormatException e) {
				}
			}
		} else if (!TextUtils.isEmpty(content)
				&& content.matches(imgUrlPattern)) {

			lastMessage.setSubType(1);

			content = content.replaceAll("\\s", "");
			lastMessage.setContent(content);
			ImageMsgPacker packer = new ImageMsgPacker(
					IMChannel.getAppContext());
			Rect originSize = packer.getOriImageSize();
			int width = originSize.width();
			int height = originSize.height();

			lastMessage.setHeight(height);
			lastMessage.setWidth(width);

			lastMessage.setPreviewUrl(appendThumbSize(content, width, height));

		} else if (!TextUtils.isEmpty(content)
				&& content.matches(ftsProxyUrlPattern)) {
			String swidth = (String) extParameters.get("width");
			String sheight = (String) extParameters.get("height");
			// thumb_width and thumb_height are used only when width or height is missing. A
			// non-numeric value stops assignment there, so width may change while height keeps the
			// default.
			if (swidth == null || sheight == null) {
				swidth = (String) extParameters.get("thumb_width");
				sheight = (String) extParameters.get("thumb_height");
			}
			ImageMsgPacker packer = new ImageMsgPacker(
					IMChannel.getAppContext());

			Rect originSize = packer.getOriImageSize();
			int width = originSize.width();
			int height = originSize.height();

			try {
				width = swidth == null ? width : Integer.valueOf(swidth);
				height = sheight == null ? height : Integer.valueOf(sheight);
			} catch (NumberFormatException e) {
				WxLog.e("WxException", e.getMessage(), e);
			}

			String ftsSuffix = (String) extParameters.get("suffix");
			if (!TextUtils.isEmpty(ftsSuffix)
					&& ftsSuffix.equalsIgnoreCase("gif")) {
				lastMessage.setSubType(4);
			} else {
				lastMessage.setSubType(1);
			}

			content = content.replaceAll("\\s", "");
			lastMessage.setContent(content);

			lastMessage.setHeight(height);
			lastMessage.setWidth(width);

			lastMessage.setPreviewUrl(appendThumbSize(content, width, height));
		} else {
			lastMessage.setSubType(0);
			lastMessage.setContent(content);
		}

	}

	/**
	 * 设置url的正则表达式规则，用来解析消息时区分是文本消息，还是图片消息
	 * 
	 * @param imgUrlPattern
	 * @param ftsProxyUrlPattern
	 * @param interfaceUrlPattern
	 */
	public static void setUrlPatterns(String imgUrlPattern,
			String ftsProxyUrlPattern, String interfaceUrlPattern) {
		// Null or empty arguments leave that pattern unchanged, so one pattern can be replaced
		// alone.
		if (!TextUtils.isEmpty(imgUrlPattern)) {
			MessageParser.imgUrlPattern = imgUrlPattern;
		}
		if (!TextUtils.isEmpty(ftsProxyUrlPattern)) {
			MessageParser.ftsProxyUrlPattern = ftsProxyUrlPattern;
		}
		if (!TextUtils.isEmpty(interfaceUrlPattern)) {
			MessageParser.interfaceUrlPattern = interfaceUrlPattern;
		}
	}

	static List parseRecords(JSONObject jsonObject, String defaultSelfId,
			String defaultFromId) {
		// Every record shares one sender from the outer object's uid, else fromid, else the
		// default; records come from data, else msgs. A missing sender gives an empty list, and
		// any exception stops parsing with the items gathered so far.
		List result = new ArrayList();

		if (jsonObject != null) {
			try {
				String fromId;
				String selfId = defaultSelfId;
				if (jsonObject.has("fromid")) {
					fromId = jsonObject.getString("fromid");
				} else {
					fromId = defaultFromId;
				}
				
				if(jsonObject.has("uid")){
					fromId = jsonObject.getString("uid");
				}

				List messages;
				JSONObject child;
				JSONArray records = new JSONArray();

				if (jsonObject.has("data")) {
					records = jsonObject.getJSONArray("data");
				} else if (jsonObject.has("msgs")) {
					records = jsonObject.getJSONArray("msgs");
				}

				for (int i = 0; i < records.length(); i++) {
					child = records.getJSONObject(i);
					String targetId;
					if (!TextUtils.isEmpty(fromId)) {
						targetId = AccountUtils.isCnTaobaoUserId(fromId) ? AccountUtils.tbIdToHupanId(fromId) : fromId;
					} else {
						continue;
					}

					if (AccountUtils.isCnTaobaoUserId(selfId)) {
						selfId = AccountUtils.tbIdToHupanId(selfId);
					}
					messages = parseMessage(child, selfId, targetId);
					result.addAll(messages);
				}
			} catch (Exception e) {
				WxLog.e("WxException", e.getMessage(), e);
			}
		}
		return result;
	}
}

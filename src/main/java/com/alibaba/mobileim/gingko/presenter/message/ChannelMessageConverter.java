/*
 * Turns channel-layer messages into Message objects, filling the fields that each channel subtype
 * carries. Subtype 6 messages hold an md5 name in their content. They are resolved in one of three
 * ways: to a built-in gif URL, to a payload already held in the static imageCache, or by being
 * parked in the static md5PendingMessages until convertGifMessage supplies the payload. When
 * convertGifMessage runs, it fills the parked messages, or else fills stored rows whose content
 * equals the md5, or else caches the payload for later lookups. Both maps are static, so every
 * converter instance shares them, whichever call order occurs.
 */
package com.alibaba.mobileim.gingko.presenter.message;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.constant.WXType.WXEnvType;
import com.alibaba.mobileim.channel.message.AudioChannelMessage;
import com.alibaba.mobileim.channel.message.ChannelMessage2;
import com.alibaba.mobileim.channel.message.GifChannelMessage;
import com.alibaba.mobileim.channel.message.ImageChannelMessage;
import com.alibaba.mobileim.channel.message.template.TemplateChannelMessage;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWMessageType.SendState;
import com.alibaba.mobileim.gingko.model.dao.MessageDao;
import com.alibaba.mobileim.gingko.model.message.IGifMessage;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.gingko.model.message.TemplateMessage;
import com.alibaba.mobileim.gingko.model.provider.MessageProviderUris;
import com.alibaba.mobileim.utility.LRUMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChannelMessageConverter {
	
	private static final String logTag = ChannelMessageConverter.class.getSimpleName();

	private Context context;
	private String accountId;
	/**
	 * Messages keyed by md5 that are still waiting for their payload, added by fillFromImageCache
	 * and taken out as a whole by loadMd5Messages.
	 */
	private static Map<String, List<Message>> md5PendingMessages = new LRUMap();
	/**
	 * Payload templates keyed by md5, stored by loadMd5Messages when no stored row matches, and
	 * read by fillFromImageCache.
	 */
	private static Map<String, Message> imageCache = new LRUMap();
	/**
	 * gifShortCuts and gifPaths are read in parallel: index i of one pairs with index i of the
	 * other in both URL builders.
	 */
	private String[] gifShortCuts=IGifMessage.GIF_SHORT_CUTS;
	private String[] gifPaths=IGifMessage.NEW_GIF_PATHS;
	private String gifBaseUrl = "http://cdn.example/client/gif/";
	/**
	 * Built lazily on the first findGifUrlByMd5 call and then reused by this instance; md5Names[i]
	 * belongs to gifPaths[i].
	 */
	private String[] md5Names;
	
	public ChannelMessageConverter(Context context, String accountId){
		this.context = context;
		this.accountId = accountId;
		// Only the fileId list changes in the daily environment; gifPaths is kept, so the URLs
		// differ only in their fileId parameter.
		if(IMChannel.getEnvType() == WXEnvType.daily ){
			gifShortCuts = IGifMessage.GIF_SHORT_CUTS_DAILY;
		}
	}
	
	/**
	 * Returns null when either array is null or i is negative; otherwise the result is base +
	 * gifPaths[i] + the fixed query + gifShortCuts[i]. For example, i = 0 gives base + gifPaths[0]
	 * + "?type=1&...&fileId=" + gifShortCuts[0].
	 */
	private String buildGifUrl(int i){
		String gifUrl = null;
		if (gifPaths != null && gifShortCuts != null && i >=0 && i <= gifPaths.length){
			StringBuilder sb = new StringBuilder(64);
			sb.append(gifBaseUrl).append(gifPaths[i])
			  .append("?type=1&suffix=gif&width=80&height=80&fileId=")
			  .append(gifShortCuts[i]);
			gifUrl = sb.toString();
		}
		return gifUrl;
	}
	
	/**
	 * 大表情md5值转为url的地址。
	 */
	private String findGifUrlByMd5(String md5Str){
		String gifUrl = null;
		// Each name is the MD5 of exactly the URL buildGifUrl makes for that index, plus ".gif".
		// This lets an md5 content such as "<md5>.gif" map back to its index.
		if (md5Names == null && gifPaths != null && gifShortCuts != null){
			md5Names = new String[gifPaths.length];
			int length = gifPaths.length;
			for (int i=0;i<length; ++i){
				StringBuilder sb = new StringBuilder(64);
				sb.append(gifBaseUrl).append(gifPaths[i])
				  .append("?type=1&suffix=gif&width=80&height=80&fileId=")
				  .append(gifShortCuts[i]);
				md5Names[i] = WXUtil.getMD5Value(sb.toString()) + ".gif";
			}
		}
		if (md5Names != null){
			int length = md5Names.length;
			// Linear scan where the first equal name wins; with no match, or with no arrays, the
			// result is null.
			for (int i=0;i<length; ++i){
				if (md5Names[i].equals(md5Str)){
					return buildGifUrl(i);
				}
			}
		}
		return gifUrl;
	}
    
    /**
     * Builds a payload template from the gif channel message and applies it to every message
     * waiting on the same md5. The returned list may be empty.
     */
    protected List<Message> convertGifMessage(GifChannelMessage channelMessage){
    	Message message = new Message();
		message.setPreviewUrl(channelMessage.getImagePreUrl());
		message.setWidth(channelMessage.getWidth());
		message.setHeight(channelMessage.getHeight());
		message.setContent(channelMessage.getContent());
		message.setFileSize(channelMessage.getFileSize());
		if(WXUtil.isGif(channelMessage.getContent())){
			message.setSubType(4);
		}else{
			message.setSubType(1);
		}
		return loadMd5Messages(channelMessage.getMd5(),message);
    }

	/**
	 * Fills messages that reference md5 with msg's payload fields and returns them. Parked
	 * in-memory messages take priority over stored rows.
	 */
	private List<Message> loadMd5Messages(String md5, Message msg){
		// remove, not get, so a pending list is filled and returned only once. A later call with
		// the same md5 goes to the stored-row query instead.
		List<Message> messages = md5PendingMessages.remove(md5);
		if (messages != null) {
			WxLog.d(logTag, "getMd5CacheMsg" + md5+msg.getMsgId());
			Iterator<Message> it = messages.iterator();
			while (it.hasNext()) {
				Message item = it.next();
				item.setSubType(msg.getSubType());
				item.setContent(msg.getContent());
				item.setPreviewUrl(msg.getImagePreUrl());
				item.setPlayTime(msg.getPlayTime());
				item.setFileSize(msg.getFileSize());
				item.setHeight(msg.getHeight());
				item.setWidth(msg.getWidth());
			}
			return messages;
		} else {
			WxLog.d(logTag, "getMd5CacheMsg" + md5);
			messages = new ArrayList<Message>();
			Cursor cursor = null;
			try {
				// Looks up this account's stored messages whose content column still equals the
				// md5, meaning rows saved before their payload arrived. Each row becomes a fresh
				// Message filled from the template.
				cursor = MessageDao.query(context, MessageProviderUris.CONTENT_URI,
						accountId, null, "content=?",
						new String[] { md5 }, null);
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						Message item = new Message(cursor);
						item.setContent(msg.getContent());
						item.setPreviewUrl(msg.getImagePreUrl());
						item.setPlayTime(msg.getPlayTime());
						item.setFileSize(msg.getFileSize());
						item.setSubType(msg.getSubType());
						item.setHeight(msg.getHeight());
						item.setWidth(msg.getWidth());
						messages.add(item);
					}
				}else{
					// No waiting message exists anywhere, so the payload is remembered. A later
					// subtype 6 conversion of this md5 then fills itself at once in
					// fillFromImageCache.
					imageCache.put(md5, msg);
				}
			} finally {
				// The finally block closes the cursor even when the query or the Message(cursor)
				// construction throws.
				if (cursor != null) {
					cursor.close();
				}
			}
			
			return messages;
		}
	}

	/**
	 * 填入channelmessage值 
	 */
	private void copyChannelFields(Message dst, ChannelMessage2 channelMessage,String unitId){
		// The author name is set from unitId rather than from the channel message. Every converted
		// message is marked sended, and the subtype is copied as is, so individual cases may
		// override it later.
		dst.setAuthorId(channelMessage.getAuthorId());
		dst.setAuthorName(unitId);
		dst.setContent(channelMessage.getContent());
		dst.setMsgId(channelMessage.getMsgId());
		dst.setTime(channelMessage.getTime());
		dst.setHasSend(SendState.sended);
		dst.setSubType(channelMessage.getSubType());
		dst.setFrom(channelMessage.getFrom());
		dst.setSecurity(channelMessage.getSecurity());
		dst.setSecurityTips(channelMessage.getSecurityTips());
	}
	
	/**
	 * Dispatches on the channel subtype. Subtypes 1 and 4 require an ImageChannelMessage, 2 an
	 * AudioChannelMessage, and 65 a TemplateChannelMessage; any other object makes the cast throw
	 * ClassCastException. Subtype 65 yields a TemplateMessage, and every other case yields a plain
	 * Message.
	 */
	public Message convertMessage(ChannelMessage2 channelMessage,String unitId){
		Message message = null;
		switch (channelMessage.getSubType()){
		case -3:
		case -1:
		case 0:
		case 7:
			message = new Message();
			copyChannelFields(message,channelMessage,unitId);
			// These subtypes, like the default case, also carry the raw blob.
			message.setBlob(channelMessage.getBlob());
			break;
			
		case 1:
				message = new Message();
				copyChannelFields(message,channelMessage,unitId);
				ImageChannelMessage imageMessage = (ImageChannelMessage)channelMessage;
				message.setPreviewUrl(	imageMessage.getImagePreUrl());
				message.setFileSize(imageMessage.getFileSize());
				message.setWidth(imageMessage.getWidth());
				message.setHeight(imageMessage.getHeight());
				// An image whose content WXUtil.isGif accepts is stored as subtype 4 instead of 1.
				if (WXUtil.isGif(imageMessage.getContent())) {
	                message.setSubType(4);
	            }
				break;
			
		case 2:
				message = new Message();
				copyChannelFields(message,channelMessage,unitId);
				AudioChannelMessage audioMessage = (AudioChannelMessage)channelMessage;
				message.setPlayTime(audioMessage.getPlayTime());
				message.setFileSize(audioMessage.getFileSize());
			break;
			
		case 4:
			message = new Message();
			copyChannelFields(message,channelMessage,unitId);
			ImageChannelMessage imageMessage2 = (ImageChannelMessage)channelMessage;
			message.setPreviewUrl(	imageMessage2.getImagePreUrl());
			message.setFileSize(imageMessage2.getFileSize());
			message.setWidth(imageMessage2.getWidth());
			message.setHeight(imageMessage2.getHeight());
			break;
		case 6:
			message = new Message();
			copyChannelFields(message,channelMessage,unitId);
			if(message.getContent() != null && message.getContent().endsWith(".gif")){//如果为旧的大表情
				// For example, content "x.gif" that matches md5Names[i] becomes subtype 4 with
				// content buildGifUrl(i). Without a match, it falls back to the cache path.
				String gifUrl = findGifUrlByMd5(message.getContent());
    			if (!TextUtils.isEmpty(gifUrl)){
    				message.setSubType(4);
    				message.setContent(gifUrl);
    			}else{
    				fillFromImageCache(message.getContent(), message);
    			}
			}else{
				fillFromImageCache(message.getContent(), message);
			}
			// The preview URL from the channel message overrides any preview copied from
			// imageCache.
			if(channelMessage instanceof ImageChannelMessage){
				message.setPreviewUrl(((ImageChannelMessage)channelMessage).getImagePreUrl());
			}
			break;
		case 8:
			message = new Message();
			copyChannelFields(message,channelMessage,unitId);
			message.setLatitude(channelMessage.getLatitude());
			message.setLongitude(channelMessage.getLongitude());
			break;
		case 17:
		case 66:
			message = new Message();
			copyChannelFields(message,channelMessage,unitId);
			break;
		case 65:
			message = new TemplateMessage();
			copyChannelFields(message,channelMessage,unitId);
			TemplateChannelMessage templateChannelMessage = (TemplateChannelMessage)channelMessage;
			TemplateMessage templateMessage = (TemplateMessage)message;
			templateMessage.setTmpid(templateChannelMessage.getTmpid());
			templateMessage.setTmp(templateChannelMessage.getTmp());
			templateMessage.setTitle(templateChannelMessage.getTitle());
			templateMessage.setSummary(templateChannelMessage.getSummary());
			templateMessage.setIcon(templateChannelMessage.getIcon());
			templateMessage.setGroupid(templateChannelMessage.getGroupid());
			templateMessage.setGroupType(templateChannelMessage.getGroupType());
			templateMessage.setDegreeText(templateChannelMessage.getDegreeText());
			templateMessage.setDegreeType(templateChannelMessage.getDegreeType());
			templateMessage.setExpiretime(templateChannelMessage.getExpiretime());
			templateMessage.setAction(templateChannelMessage.getAction());
			templateMessage.setUsertrackArgs(templateChannelMessage.getUsertrackArgs());
			templateMessage.setData(templateChannelMessage.getData());
			templateMessage.setLayout(templateChannelMessage.getLayout());
			break;
		default:
			//未识别的消息类型
			message = new Message();
			copyChannelFields(message,channelMessage,unitId);
			message.setBlob(channelMessage.getBlob());
			break;
		}
		return message;
	}

	/**
	 * On a cache hit, the payload is copied into msg. On a miss, msg itself is appended to the
	 * md5's pending list, creating the list on the first miss. loadMd5Messages later mutates this
	 * same object, so callers holding msg see the payload once it arrives.
	 */
	private void fillFromImageCache(String sMd5, Message msg) {
		Message value = imageCache.get(sMd5);
		if (value != null) {
			WxLog.d(logTag, "Type_MD5 imageCahce" + sMd5);
			msg.setContent(value.getContent());
			msg.setPreviewUrl(value.getImagePreUrl());
			msg.setPlayTime(value.getPlayTime());
			msg.setFileSize(value.getFileSize());
			msg.setSubType(value.getSubType());
			msg.setWidth(value.getWidth());
			msg.setHeight(value.getHeight());
		} else {
			WxLog.d(logTag, "Type_MD5 md5Cahce" + sMd5);
			msg.setContent(sMd5);
			List<Message> messages = md5PendingMessages.get(sMd5);
			if (messages != null) {
				messages.add(msg);
			} else {
				messages = new ArrayList<Message>();
				messages.add(msg);
				md5PendingMessages.put(sMd5, messages);
			}
		}
	}
}

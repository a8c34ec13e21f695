/*
 * Recognizes item links in chat text using rules read from a raw XML resource, then extracts the
 * item ID or builds a lookup request URL from it. init must run first. Until it has loaded rules,
 * mRules is empty and every matcher returns false or null. Each matcher lowercases the input,
 * walks the rules in resource order and treats the first rule as a hit if its prefix occurs as a
 * substring and its regular expression finds a match. For a hit, the ID is the text after the
 * rule's start marker and before its end marker.
 */
package com.alibaba.mobileim.ui.chat.task;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Xml;
import android.widget.TextView;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.utility.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TaobaoItemUrlMatch {

    private static final String TAG = TaobaoItemUrlMatch.class.getSimpleName();
    /**
     * Ends with the user parameter, so matchItemUrl appends the encoded user ID directly.
     */
    private String httpRequestUrl = "http://web.wangwang.taobao.com/tbskip/commodityInfo.do?realm=mobile&unick=";

    private Context mContext;
    /**
     * Rule objects in the order their items elements appear in the resource. On overlapping rules,
     * the earliest one wins.
     */
    private ArrayList mRules = new ArrayList();
    /**
     * Set after the first init even if parsing failed, so a failed load is never retried and the
     * rule list stays empty or partial.
     */
    private volatile boolean isInited;

    public static final String DUMY_ITEM_URL = "http://detail.taobao.com/item.htm?id=";
	public static final String ORDER_DETAIL_URL = "http://tm.m.taobao.com/order/order_detail.htm?payOrderId=";
    public static final String ORDER_DETAIL_URL_TAOBAO = "taobao://tm.m.taobao.com/order/order_detail.htm?payOrderId=";

    public TaobaoItemUrlMatch() {
        mContext = YWChannel.getApplication();
    }

    /**
     * The prefix check is a cheap filter before compiling the rule's pattern. Because the input is
     * lowercased, patterns must match lowercase text.
     */
    private boolean isTaobaoItemUrl(String s) {
    	if (TextUtils.isEmpty(s) || mRules.size() == 0)
    		return false;
    	
        boolean flag = false;
        String lowerCaseStr = s.toLowerCase(Locale.getDefault());
        for (int i = 0; i < mRules.size(); i++) {
            Rule r = (Rule)mRules.get(i);
            if(lowerCaseStr.indexOf(r.getPrefix()) != -1) {
                if(Pattern.compile(r.getRegular()).matcher(lowerCaseStr).find())  {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
    
    /**
     * Returns null for non-Spannable text or text without URL spans. If spans exist but none
     * match, it returns an empty string. Two matching links "a" and "b" give "a b".
     */
    public String getAllTaobaoItemUrl(TextView textView) {
        String url = null;
        CharSequence text = textView.getText();

        if (text instanceof Spannable) {
            int end = text.length();
            SpannableStringBuilder style = new SpannableStringBuilder(textView.getText());
            URLSpan urlSpan[] = style.getSpans(0, end, URLSpan.class);
            
            if (urlSpan.length == 0)
                return null;
            
            URLSpan[] arr = urlSpan;
            int len = arr.length;
            StringBuilder sb = new StringBuilder();
            
            for (int i = 0; i < len; i++) {
                URLSpan span = arr[i];
                String s = span.getURL();
                if (s.contains("http:") && isTaobaoItemUrl(s)) {
                    sb.append(s).append(" ");
                }
            }

            url = sb.toString().trim();
        }
        
        return url;
    }
    
    
    
    /**
     * For a rule with start "id=" and end "&", "x.com/item?id=123&k=v" yields "123", and without
     * the end marker the ID runs to the end of the string. The result is lowercase. If the start
     * marker is missing, the next rule is tried.
     */
    public String getItemIDFromUrl(String s) {
    	if (TextUtils.isEmpty(s) || mRules.size() == 0)
    		return null;
    	
        String idStr = null;
        String lowerCaseStr = s.toLowerCase(Locale.getDefault());
        for (int i = 0; i < mRules.size(); i++) {
        	Rule r = (Rule)mRules.get(i);
        	int p = lowerCaseStr.indexOf(r.getPrefix());
        	if (p != -1) {
        		if(Pattern.compile(r.getRegular()).matcher(lowerCaseStr).find()) {
        			// The start marker is searched only after the prefix, so an earlier occurrence
        			// in the string is ignored.
        			int idStart = lowerCaseStr.indexOf(r.getStart(), p + r.getPrefix().length());
        			if (idStart != -1) {
        				idStr = lowerCaseStr.substring(idStart + r.getStart().length());
        				int idEnd = idStr.indexOf(r.getEnd());
        				if (idEnd != -1)
        					idStr = idStr.substring(0, idEnd);
        				break;
        			}
        		}
        	}
        }

        return idStr;
    }
    
    /**
     * Each items start tag begins a new Rule. Child tags fill its fields and the closing items tag
     * adds it. Child tags before the first items element are skipped because r is still null.
     */
    public synchronized void init() {
    	if (isInited)
    		return;
    	
    	try {
			InputStream is = mContext.getResources().openRawResource(
					ResourceLoader.getIdByName(mContext, "raw", "aliwx_itemmatch"));
			
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			int eventType = parser.getEventType();
			Rule r = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (TextUtils.equals(name, "items")) {
						r = new Rule();
					} else if (TextUtils.equals(name, "querytype")) {
						if (r != null)
							r.setQueryType(parser.nextText());
					} else if (TextUtils.equals(name, "prefix")) {
						if (r != null)
							r.setPrefix(parser.nextText());
					} else if (TextUtils.equals(name, "start")) {
						if (r != null)
							r.setStart(parser.nextText());
					} else if (TextUtils.equals(name, "end")) {
						if (r != null)
							r.setEnd(parser.nextText());
					} else if (TextUtils.equals(name, "idargument")) {
						if (r != null)
							r.setIdArgument(parser.nextText());
					} else if (TextUtils.equals(name, "regular")) {
						if (r != null)
							r.setRegular(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (TextUtils.equals(name, "items")) {
						if (r != null)
							mRules.add(r);
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (IOException e) {
			WxLog.w(TAG, e);
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			WxLog.w(TAG, e);
			e.printStackTrace();
		}
    	isInited = true;
    }
    
    /**
     * Synchronized on the same monitor as init, so it cannot run while rules are being loaded. It
     * returns the request URL for the first rule that yields an ID.
     */
    public synchronized String matchItemUrl(String s) {
    	if (TextUtils.isEmpty(s) || mRules.size() == 0)
    		return null;
    	
        String idStr = null;
        String lowerCaseStr = s.toLowerCase(Locale.getDefault());
        StringBuilder reqUrl = new StringBuilder();
        for (int i = 0; i < mRules.size(); i++) {
        	Rule r = (Rule)mRules.get(i);
        	int p = lowerCaseStr.indexOf(r.getPrefix());
        	if (p != -1) {
        		if(Pattern.compile(r.getRegular()).matcher(lowerCaseStr).find()) {
        			int idStart = lowerCaseStr.indexOf(r.getStart(), p + r.getPrefix().length());
        			if (idStart != -1) {
        				idStr = lowerCaseStr.substring(idStart + r.getStart().length());
        				int idEnd = idStr.indexOf(r.getEnd());
        				if (idEnd != -1)
        					idStr = idStr.substring(0, idEnd);
        				// An encoding or login lookup failure leaves the user parameter empty
        				// rather than aborting the match.
        				String mainAlias = "";
				        try {
				        	mainAlias = URLEncoder.encode(WXAPI.getInstance().getLoginUserId(), "GBK");
						} catch (Exception e) {
						}
				        reqUrl.append(httpRequestUrl).append(mainAlias).append("&").append(r.getIdArgument()).append("=").append(idStr);
        				return reqUrl.toString();
        			}
        		}
        	}
        }
        
        return null;
    }

    /**
     * One matching rule from the resource. prefix is the substring filter, regular is the
     * confirming pattern, start and end bound the ID, and idArgument names the query parameter in
     * matchItemUrl. No method here reads queryType.
     */
    public class Rule {

        private String prefix;
        private String start;
        private String idArgument;
        private String queryType;
        private String end;
        private String regular;

        public String getPrefix() {
            return prefix;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getQueryType() {
            return queryType;
        }

        public String getIdArgument() {
            return idArgument;
        }

        public String getRegular() {
            return regular;
        }

        public void setPrefix(String s) {
            prefix = s;
        }

        public void setStart(String s) {
            start = s;
        }

        public void setEnd(String s) {
            end = s;
        }

        public void setQueryType(String s) {
            queryType = s;
        }

        public void setIdArgument(String s) {
            idArgument = s;
        }

        public void setRegular(String s) {
            regular = s;
        }
    }

}

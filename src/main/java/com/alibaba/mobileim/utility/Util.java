/*
 * Static helpers for the messaging client: finding a phone number in text, reporting free storage,
 * turning timestamps into Chinese relative or calendar labels, tagging item URLs with a self/other
 * marker, fetching an app-key prefix over HTTP, and picking a preview string for a message by its
 * subtype. The two time formatters share getDayBeginTime, which computes the start of a day in a
 * fixed UTC+8 offset. The only state is the static ttid field.
 */
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.WXThreadPoolMgr;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.message.TemplateMessage;
import com.alibaba.mobileim.gingko.presenter.config.ConfigReader;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    public static final String TAG = Util.class.getSimpleName();
    private static final String SDF_FORMAT = "yyyyMMdd";
    private static final String DATE_FORMAT = "MM月dd日";
    private static final String YEAR_FORMAT = "yyyy年MM月dd日";
    private static final String HOUR_FORMAT = "HH:mm";
    private static final long EIGHT_HOUR_IN_MILLIS = 28800000L;
    /**
     * Marker strings appended to item URLs. The URL methods below repeat the same literals inline,
     * so a change here must be made there as well.
     */
    private static final String ITEM_URL_PREFIX_SELF = "&!@#wxSelfFlag_SELF";
    private static final String ITEM_URL_PREFIX_OTHER = "&!@#wxSelfFlag_OTHER";
    private static String ttid;

    public static String getMobileNumFromString(String str) {
        // Matches the first 11-digit number starting 13, 15 or 18, optionally preceded by 86, that
        // has no digit on either side. For example, "call 13812345678." yields "13812345678",
        // while a run of 12 digits yields no match and the method returns null.
        Pattern pattern = Pattern.compile("(?<!\\d)(?:(?:1[358]\\d{9})|(?:861[358]\\d{9}))(?!\\d)");
        Matcher matcher = pattern.matcher(str);
        return matcher.find()?matcher.group():null;
    }

    public static long getSDFreeSize() {
        long result = 0L;
        if("mounted".equals(Environment.getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = (long)sf.getBlockSize();
            long availCount = (long)sf.getAvailableBlocks();
            // Converts the bytes in the available blocks to whole megabytes, truncating. Returns 0
            // when external storage is not mounted.
            result = blockSize * availCount / 1024L / 1024L;
        }

        return result;
    }

    public static String getFormatTimeNew(long time, long date) {
        String timeString = "";
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if(time > 0L) {
            // Milliseconds from time back to the start of the reference day. A negative value
            // means time falls later that same day.
            long sec = getDayBeginTime(date) - time;
            Date d = new Date(time);
            // Accepts times from two days before that day's start up to one day after it. For
            // example, a time 30 hours before the start gives sec = 108000000, which becomes
            // "前天HH:mm". Anything outside the window falls back to "MM-dd HH:mm".
            if(sec <= 172800000L && sec > -86400000L) {
                timeString = format.format(d);
                if(sec <= 0L) {
                    timeString = "今天" + timeString;
                } else if(sec <= 86400000L) {
                    timeString = "昨天" + timeString;
                } else if(sec <= 172800000L) {
                    timeString = "前天" + timeString;
                }
            } else {
                format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                timeString = format.format(new Date(time));
            }
        }

        return timeString;
    }

    /**
     * Uses the same day windows as getFormatTimeNew, but a time on the reference day gets a bare
     * "HH:mm" with no prefix. Older times get a month-day label, or a year-month-day label when
     * they fall before the computed year boundary.
     */
    public static String getFormatTime(long time, long date) {
        String timeString = "";
        SimpleDateFormat sdfHour = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat sdfDate = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        if(time > 0L) {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            Date d = new Date(time);
            long sec = getDayBeginTime(date) - time;
            if(sec <= 172800000L && sec > -86400000L) {
                timeString = sdfHour.format(d);
                if(sec > 0L) {
                    if(sec <= 86400000L) {
                        timeString = "昨天" + timeString;
                    } else if(sec <= 172800000L) {
                        timeString = "前天" + timeString;
                    }
                }
            } else {
                // The cutoff comes from the current clock, not from date, whenever the Calendar
                // was created.
                long beijingDate = date;
                if(c != null) {
                    // Setting month to January and day-of-month to 0 makes a lenient Calendar
                    // resolve to the last day of the previous year. The hour and minute keep their
                    // current GMT values.
                    c.set(5, 0);
                    c.set(2, 0);
                    beijingDate = c.getTimeInMillis();
                }
                if(beijingDate - time < 0L) {
                    timeString = sdfDate.format(d);
                } else {
                    timeString = sdfYear.format(d);
                }
            }
        }

        // Strips only one leading zero, so "09:30" becomes "9:30" and "05月03日" becomes "5月03日".
        return timeString.startsWith("0")?timeString.substring(1):timeString;
    }

    /**
     * Shifts into UTC+8, then removes the whole hours, whole minutes and whole seconds that have
     * passed since that day's midnight. The sub-second remainder is kept. For example, 3h 5m 7.25s
     * into the day subtracts 10800000, then 300000, then 7000, leaving midnight plus 250 ms. The
     * result is then shifted back by eight hours.
     */
    private static long getDayBeginTime(long millis) {
        long baseTime = millis + 28800000L;
        long days = baseTime % 86400000L;
        baseTime -= days / 3600000L * 3600000L;
        long hours = days % 3600000L;
        baseTime -= hours / 60000L * 60000L;
        long minutes = hours % 60000L;
        baseTime -= minutes / 1000L * 1000L;
        return baseTime - 28800000L;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static long getWWOnlineInterval(boolean isChattingDlg, ConfigReader mConfig) {
        if(YWChannel.getInstance().getNetWorkState().isNetWorkNull()) {
            // With no network, returns Integer.MAX_VALUE as the interval, so polling effectively
            // stops.
            return 2147483647L;
        } else {
            // The config values are read as seconds and returned in milliseconds.
            return isChattingDlg?(long)(mConfig.getInt2(IMChannel.getAppContext(), "StatusInChattingDlgInterval") * 1000):(long)(mConfig.getInt2(IMChannel.getAppContext(), "StatusInMsgListInterval") * 1000);
        }
    }

    /**
     * Trims the set to max elements by dropping the first elements in iteration order, which for a
     * LinkedHashSet are the oldest insertions. For example, with 12 elements and max 10, the first
     * 2 are removed. Elements are collected first and removed afterwards, so the set is not
     * changed while it is being iterated.
     */
    public static void removeLinkedHashSet(Set data, int max) {
        if(data != null && data.size() > max) {
            int removedCount = data.size() - max;
            Object[] toRemoved = new Object[removedCount];
            Iterator iterator = data.iterator();
            int index = 0;

            Object o;
            while(index < removedCount && iterator.hasNext()) {
                o = iterator.next();
                toRemoved[index++] = o;
            }

            Object[] items = toRemoved;
            int length = toRemoved.length;

            for(int i = 0; i < length; ++i) {
                o = items[i];
                data.remove(o);
            }

        }
    }

    public static String getPrefixFromServer(String appkey) {
        String prefixHost = HttpChannel.getOpenImPrefixDomain();
        String finalUrl = prefixHost + "getprefix?";
        finalUrl = finalUrl + "appkey=" + appkey;
        WxLog.i(TAG, "start getPrefix appkey=" + appkey + " url=" + finalUrl);
        // The response body must be UTF-8 JSON containing a "prefix" string.
        byte[] content = HttpChannel.getInstance().syncGetRequest(finalUrl, null);

        try {
            if(content != null) {
                String body = new String(content, "utf-8");
                JSONObject json = new JSONObject(body);
                String prefix = json.getString("prefix");
                return prefix;
            }

            // A null body, an encoding error or missing JSON all end in an empty string. The
            // finally block logs the end in every case.
            WxLog.e(TAG, "get prefix http fail " + finalUrl);
            return "";
        } catch (UnsupportedEncodingException e) {
            WxLog.w(TAG, e);
        } catch (JSONException e) {
            WxLog.w(TAG, e);
        } finally {
            WxLog.i(TAG, " end getPrefix appKey=" + appkey);
        }

        WxLog.w(TAG, "prefix is emptry :" + finalUrl);
        return "";
    }

    public static void checkProcess() {
        if(IMChannel.needCheckProcess) {
            WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                public void run() {
                }
            });
        }

    }

    /**
     * Returns free space on the data partition in bytes, unlike getSDFreeSize, which reports
     * megabytes.
     */
    public static long getDataAvailable(Context aContext) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = (long)stat.getBlockSize();
        long availableBlocks = (long)stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static String getSpecialItemUrl(String itemUrl, boolean isSelf) {
        // Any existing marker is stripped before exactly one is appended, so tagging an already
        // tagged URL replaces its flag instead of stacking two.
        return TextUtils.isEmpty(itemUrl)?"":(isSelf?getRawItemUrl(itemUrl) + "&!@#wxSelfFlag_SELF":getRawItemUrl(itemUrl) + "&!@#wxSelfFlag_OTHER");
    }

    private static String getRawItemUrl(String itemUrl) {
        return TextUtils.isEmpty(itemUrl)?"":itemUrl.replace("&!@#wxSelfFlag_SELF", "").replace("&!@#wxSelfFlag_OTHER", "");
    }

    public static boolean isSelfItemUrl(String messageId) {
        // True only when the self marker is present. An untagged or other-tagged string gives
        // false.
        return !TextUtils.isEmpty(messageId) && messageId.indexOf("&!@#wxSelfFlag_SELF") != -1;
    }

    private static String getShortTime(long date) {
        Date d = new Date(date);
        // Produces a compact day key such as "20240105" in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(d);
    }

    /**
     * Returns the full stack trace as text. If anything throws along the way, for example when e
     * is null, it returns null instead of propagating.
     */
    public static String getErrorInfoFromException(Throwable e) {
        try {
            StringWriter ex = new StringWriter();
            PrintWriter pw = new PrintWriter(ex);
            e.printStackTrace(pw);
            return ex.toString();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getPageName(int messageType) {
        // The same page name is returned for every message type.
        String pageName = "WangXin_Chat";
        return pageName;
    }

    /**
     * Returns "" when the message or context is null. Text-like subtypes use the body summary, and
     * media subtypes map to bracketed placeholders for image, voice, location, item, greeting card
     * and order.
     */
    public static String getContent(YWMessage yWMessage, YWConversationType conversationType, Context context) {
        String content = "";
        if(yWMessage != null && context != null) {
            int subType = yWMessage.getSubType();
            switch(subType) {
                case 0:
                case 17:
                case 66:
                case -1:
                    content = yWMessage.getMessageBody().getSummary();
                    break;
                case 1:
                case 4:
                case 6:
                    content = "[图片]";
                    break;
                case 2:
                    content = "[语音]";
                    break;
                case 8:
                    content = "[位置]";
                    break;
                case 9:
                    content = "[宝贝信息]";
                    break;
                case 20:
                    content = "[贺卡]";
                    break;
                case 56:
                    content = "[订单信息]";
                    break;
                case 65:
                    // A template subtype uses the summary, falling back to the title when the
                    // summary is empty. If the object is not a TemplateMessage, the content stays
                    // "".
                    if(yWMessage instanceof TemplateMessage) {
                        TemplateMessage templateMessage = (TemplateMessage)yWMessage;
                        content = templateMessage.getSummary();
                        if(TextUtils.isEmpty(content)) {
                            String title = templateMessage.getTitle();
                            if(!TextUtils.isEmpty(title)) {
                                content = title;
                            }
                        }
                    }
                    break;
                default:
                    // Any subtype not listed gets an upgrade notice in place of the message
                    // content.
                    content = "您的软件版本较老，不支持对方发送的消息，请升级后查看该消息。";
            }
        }

        return content;
    }
}

/*
 * Static helpers shared across screens: they turn server timestamps into relative labels, clear
 * empty server fields, map a post JSON object into a Post, build tag chips from ';'-separated
 * text, and start the personal room, browser and clipboard actions. formatTime and parsePost
 * expect the server's own formats, and showFlags relies on createFlagViews for each chip's look.
 * The only state is one shared Random used to pick chip backgrounds.
 */
package atom.huiyou.tools;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import atom.huiyou.constants.AppConstants;
import atom.huiyou.model.Post;
import atom.huiyou.personalroom.PersonalRoomActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用工具：时间显示、服务器字段整理、会语解析、标签视图、打开会友空间
 */
public class TimeUtil {

	/**
	 * One generator for every chip, so chips made in a row draw from one sequence.
	 */
	private static final Random random = new Random();

	/**
	 * 服务器时间（yyyy-MM-dd HH:mm:ss）转成显示用的时间：刚刚、N分钟前、今天 HH:mm、MM-dd HH:mm、yyyy-MM-dd
	 */
	public static String formatTime(String time) {
		if (time == null) {
			return "";
		}
		Date date;
		try {
			// A new formatter each call avoids sharing SimpleDateFormat, which is not thread-safe;
			// text that does not match the pattern ends in the catch and is shown unchanged.
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
		} catch (Exception e) {
			return time;
		}
		// Whole minutes, truncated toward zero. 150 seconds ago gives 2, shown as 2分钟前. A
		// timestamp up to 59 seconds in the future also gives 0 and shows 刚刚, while one further
		// ahead is negative and skips both relative labels.
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes >= 0 && minutes < 1) {
			return "刚刚";
		}
		if (minutes >= 1 && minutes < 60) {
			return minutes + "分钟前";
		}
		// Today's date as yyyy-MM-dd; the checks below compare it against the start of the raw
		// input string, first the whole date, then only the four-digit year.
		String now = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
		if (time.startsWith(now)) {
			return "今天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		}
		if (time.startsWith(now.substring(0, 4))) {
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/**
	 * 当前时间，用作列表的刷新时间
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * 服务器的空字段（""或"null"）变为null，其余原样返回
	 */
	public static String normalize(String value) {
		// Folds the three empty forms a server field can take into one null, so callers test a
		// single case.
		if (value == null || value.length() == 0 || "null".equals(value)) {
			return null;
		}
		return value;
	}

	/**
	 * 服务器返回的会语JSON转成Post
	 */
	public static Post parsePost(JSONObject obj) throws JSONException {
		Post post = new Post();
		// getString throws JSONException when a key is missing, so these keys are required; keys
		// read with optString may be absent and then give empty text, which normalize turns into
		// null.
		post.setToken(obj.getString("articleid"));
		post.uttererId = obj.getString("uttererid");
		post.setTitle(obj.getString("face")); // 头像
		post.setContent(obj.getString("utterer")); // 发帖人
		post.thumbnail = obj.getString("sex");
		post.setPicture(obj.getString("time")); // 时间
		post.setUserId(obj.getString("content")); // 正文
		post.setCreateTime(normalize(obj.optString("imgs"))); // 图片，";"分隔
		post.setAvatarUrl(normalize(obj.optString("flag"))); // 标签
		post.setCategory(obj.optString("iscollected")); // "1"已收藏
		post.setAddress(obj.optString("ispraised")); // "1"已赞
		post.setPhone(obj.getString("praise")); // 赞数
		post.setNickname(obj.getString("retweet")); // 转发数
		post.setEmail(obj.getString("discussCount")); // 评论数
		// optJSONObject gives null when the key is missing or not an object, so a post that is not
		// a retweet stores a null status.
		JSONObject retweeted = obj.optJSONObject("retweeted");
		post.setStatus(retweeted == null ? null : retweeted.toString()); // 转发的原文
		// has() guards getJSONArray, which would throw on a missing key; the comments are kept as
		// the array's JSON text.
		post.setRemark(obj.has("discuss") ? obj.getJSONArray("discuss").toString() : null); // 评论
		return post;
	}

	/**
	 * 新建n个标签视图，背景色随机
	 */
	public static TextView[] createFlagViews(Context context, int n) {
		TextView[] views = new TextView[n];
		// Pixels per dp, used for the 4 dp margin and the 4 by 1 dp padding; at density 2 the
		// margin is 8 px.
		float density = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < n; i++) {
			TextView view = new TextView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, (int) (4 * density), 0);
			view.setLayoutParams(params);
			view.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
			view.setTextSize(11.0F);
			view.setTextColor(Color.WHITE);
			// nextInt(length) picks an index from 0 to length-1, so flagBackgrounds must not be
			// empty.
			view.setBackgroundResource(AppConstants.flagBackgrounds[random.nextInt(AppConstants.flagBackgrounds.length)]);
			views[i] = view;
		}
		return views;
	}

	/**
	 * 用";"分隔的标签填充标签栏
	 */
	public static void showFlags(Context context, LinearLayout layout, String flags) {
		// Cleared first, so a repeated call replaces the old chips instead of adding to them; null
		// or empty flags leave the bar empty.
		layout.removeAllViews();
		if (flags == null || flags.length() == 0) {
			return;
		}
		// split drops trailing empty parts, so "a;b;" gives two chips, while "a;;b" gives three
		// with an empty middle one.
		String[] names = flags.split(";");
		TextView[] views = createFlagViews(context, names.length);
		for (int i = 0; i < names.length; i++) {
			views[i].setText(names[i]);
			layout.addView(views[i]);
		}
	}

	/**
	 * 显示";"分隔的兴趣
	 */
	public static void fillTextView(TextView view, String text) {
		// Each ';' becomes two spaces; null shows as empty text.
		view.setText(text == null ? "" : text.replace(";", "  "));
	}

	/**
	 * 打开会友空间
	 */
	public static void openUserPage(Context context, String id) {
		Intent intent = new Intent(context, PersonalRoomActivity.class);
		// The user id travels under the extra key "id".
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	/**
	 * 复制文字到剪贴板
	 */
	public static void copyText(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces the current clipboard contents with the text as plain text.
		clipboard.setText(text);
	}

	/**
	 * 用浏览器打开链接
	 */
	public static void openLink(Context context, String url) {
		// ACTION_VIEW lets the system pick an app for the URI; if none can handle it,
		// startActivity throws ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}

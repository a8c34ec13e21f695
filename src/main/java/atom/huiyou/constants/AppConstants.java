/*
 * Gathers app-wide values: follow/unfollow button labels, the page size, drawable ids for the
 * welcome screens and flag backgrounds, and server(), which redirects hard-coded server URLs. The
 * fields are public static and not final, so any class can change them at run time.
 */
package atom.huiyou.constants;

import atom.huiyou.R;

/**
 * 常量类，用于记录程序中固定不变的数据
 */
public class AppConstants {

	public static String followLabel = "关  注";
	public static String unfollowLabel = "取消关注";
	
	/**
	 * 系统属性 huiyou.server（如 http://127.0.0.1:8080/）设置时，代码中写定的服务器地址都改指向它
	 */
	public static String server(String url) {
		String server = System.getProperty("huiyou.server");
		// Returns url unchanged when either the property or url is null. Otherwise only a leading
		// match of the pattern is replaced, so an api.php URL keeps its path and query under the
		// new server. replaceFirst treats $ and \ in the property value as replacement syntax.
		return server == null || url == null ? url : url.replaceFirst("^http://203\\.0\\.113\\.\\d+/", server);
	}

	//分页大小
	public static int pageSize = 50;
	//首次欢迎页面
	public static int[] welcomeImages = { R.drawable.welcom1, 
			R.drawable.welcom2, 
			R.drawable.welcom3, R.drawable.welcom4};
	
	/**
	 * Holds 31 drawable ids, so a valid index runs from 0 to 30.
	 */
	public static int[] flagBackgrounds = {R.drawable.flag_bg_1,
                R.drawable.flag_bg_2,
                R.drawable.flag_bg_3,
                R.drawable.flag_bg_4,
                R.drawable.flag_bg_5,
                R.drawable.flag_bg_6,
                R.drawable.flag_bg_7,
                R.drawable.flag_bg_8,
                R.drawable.flag_bg_9,
                R.drawable.flag_bg_10,
                R.drawable.flag_bg_11,
                R.drawable.flag_bg_12,
                R.drawable.flag_bg_13,
                R.drawable.flag_bg_14,
                R.drawable.flag_bg_15,
                R.drawable.flag_bg_16,
                R.drawable.flag_bg_17,
                R.drawable.flag_bg_18,
                R.drawable.flag_bg_19,
                R.drawable.flag_bg_20,
                R.drawable.flag_bg_21,
                R.drawable.flag_bg_22,
                R.drawable.flag_bg_23,
                R.drawable.flag_bg_24,
                R.drawable.flag_bg_25,
                R.drawable.flag_bg_26,
                R.drawable.flag_bg_27,
                R.drawable.flag_bg_28,
                R.drawable.flag_bg_29,
                R.drawable.flag_bg_30,
                R.drawable.flag_bg_31};
}

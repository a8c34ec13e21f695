/*
 * Converts between an EditText's styled content, a plain string in which each emoticon image is
 * written as a tag e-N-e, and HTML with img elements that Html.fromHtml renders using the
 * drawables in expressionIcons. toTagString turns edit-box content into the tag string, and
 * tagsToHtml and showExpressionText turn tags back into images. insertExpression rebuilds the edit
 * box with one new emoticon at the cursor. It does this through the shared static tokens list,
 * which addChars fills with one entry per visible character.
 */
package atom.huiyou.expression;

import android.content.Context;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import atom.huiyou.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExpressionUtil {

	/** 加入几个图片，就再加入几个图片文件. **/
	public static final int[] expressionIcons = { R.drawable.express1,
			R.drawable.express2, R.drawable.express3, R.drawable.express4,
			R.drawable.express5, R.drawable.express6, R.drawable.express7,
			R.drawable.express8, R.drawable.express9, R.drawable.express10,
			R.drawable.express11, R.drawable.express12, R.drawable.express13,
			R.drawable.express14, R.drawable.express15, R.drawable.express16 };

	public static final String IMAGE_START = "<img src=\"";
	public static final String IMAGE_END = "\"/>";

	public static String toTagString(EditText editText) {
		String discussWords = Html.toHtml(editText.getText());
		discussWords = stripHtmlTags(discussWords);

		int exLen = expressionIcons.length;
		// Html.toHtml writes an image as <img src="id">, so the search text ends in "\">" and not
		// IMAGE_END; for example, the src of expressionIcons[2] becomes e-2-e.
		for (int ex = 0; ex < exLen; ex++) {
			discussWords = discussWords.replace(IMAGE_START
					+ expressionIcons[ex] + "\">", "e-" + +ex + "-e");
		}
		// decodeNumericEntities has already cut "&nbsp;" to "&nbsp", so each one becomes a single
		// space here.
		discussWords = discussWords.replace("&nbsp", " ");// 去除Html空格
		discussWords = discussWords.replace("\n", "");// 去除换行

		discussWords = discussWords.trim();

		return discussWords;
	}

	public static String tagsToHtml(String words) {
		int exLen = expressionIcons.length;
		for (int i = 0; i < exLen; i++) {
			words = words.replace("e-" + i + "-e", IMAGE_START
					+ expressionIcons[i] + IMAGE_END);
		}
		return words;
	}

	// 从其它页面跳转过来表情使用效果同样的显示,直接替换 e-0-e 形式的标签;
	// 表情的图片ID存放在一个静态int常量数组 expressionIcons.
	public static void showExpressionText(TextView textview, String Words,
			Context context) {
		if (Words != null) {
			Html.ImageGetter imageGetter = new ViewImageGetter(context);

			int exLen = expressionIcons.length;
			for (int ex = 0; ex < exLen; ex++) {
				Words = Words.replace("e-" + ex + "-e", IMAGE_START
						+ expressionIcons[ex] + IMAGE_END);
			}

			// ViewImageGetter is asked for a drawable for each img src built above; a null Words
			// clears the view instead.
			textview.setText(Html.fromHtml(Words, imageGetter, null));

		} else {
			textview.setText("");
		}

	}

	// 实现文本框里面的 图片删除。插入就可以了。
	public static ArrayList tokens = new ArrayList();

	public static void insertExpression(EditText editText, Context context,
			int ItemId) {
		Html.ImageGetter imageGetter = new EditImageGetter(context);

		tokens.clear();
		// Each image span occupies one character of the editable text, so this offset also indexes
		// the matching entry in tokens.
		int position = editText.getSelectionStart();// 获取点击最初的位置

		String discussWords = Html.toHtml(editText.getText());
		// 段落之间是输入框里的两个换行
		discussWords = discussWords.replaceAll("</p>\n<p[^>]*>", "<br>\n<br>\n");
		discussWords = stripHtmlTags(discussWords);// 去除Html
													// 由输入框获取内容到文本变量来(转化font)
		discussWords = discussWords.replace("&nbsp", " ");// 去除Html空格

		int exLen = expressionIcons.length;
		for (int ex = 0; ex < exLen; ex++) {
			discussWords = discussWords.replace(IMAGE_START
					+ expressionIcons[ex] + "\">", "e-" + +ex + "-e");
		}

		// 截取e-与-e之间的表情标签
		while (discussWords.contains("e-")) {

			int st = discussWords.indexOf("e-");// e-的位置
			int ed = discussWords.indexOf("-e", st + 2);// -e的位置
			// A stray "e-" with no closing "-e" stops the loop, and the remaining text is then
			// split character by character below.
			if (ed == -1) {
				break;
			}
			String pat = "";
			pat = discussWords.substring(st, ed + 2);
			if (st != 0) {
				addChars(discussWords.substring(0, st)); // 一个一个添加进去
			}
			tokens.add(pat);// 把表情添加进去

			if (ed + 2 != discussWords.length()) {

				discussWords = discussWords
						.substring(ed + 2, discussWords.length());
			} else {
				discussWords = "";
			}
		}
		// 添加剩下的字符
		if (!discussWords.equals("")) {

			addChars(discussWords);// 一个一个添加进去
		}

		String words = "";
		// 添加表情位置： 如果位置是-1 即为没有找到表情的位置，如果不为-1 则在此位置插入表情图片。
		if (ItemId != -1) {
			// For text "ab" with the cursor at 1 and ItemId 3, tokens ["a","b"] become
			// ["a","e-3-e","b"]; min keeps an out-of-range cursor at the end.
			tokens.add(Math.min(position, tokens.size()), "e-" + ItemId + "-e");
		}

		// token数组转为String.
		for (int i = 0, len = tokens.size(); i < len; i++) {
			words = words + (String) tokens.get(i);
		}
		for (int ex = 0; ex < exLen; ex++) {
			words = words.replace("e-" + ex + "-e", IMAGE_START
					+ expressionIcons[ex] + IMAGE_END);
		}

		editText.setText(Html.fromHtml(words, imageGetter, null));

		int oldPosition = editText.getText().toString().length(); // 得到编辑框的实际文本表情个数
		editText.setSelection(oldPosition); // SELECTION 为输入框光标
		// 如果点击表情，则长度+1
		if (ItemId != -1) {
			int pos = oldPosition;
			// In the "ab" example the new text length is 3, so the cursor moves to 2, just after
			// the inserted image.
			if (position + 1 <= oldPosition) {
				pos = position + 1;
				editText.setSelection(pos);
			} else {
				editText.setSelection(oldPosition);
			}
		}

	}

	// 输入框里的一个字符在Html里是一个token：换行<br>、转义字符&...;或一个字符
	private static final Pattern HTML_CHAR = Pattern.compile("<br>\n?|&\\w+;");

	private static void addChars(String words) {
		Matcher m = HTML_CHAR.matcher(words);
		for (int i = 0, end; i < words.length(); i = end) {
			// Setting the region makes lookingAt match only from index i; when nothing matches,
			// the token is one character.
			end = m.region(i, words.length()).lookingAt() ? m.end() : i + 1;
			tokens.add(words.substring(i, end));
		}
	}

	public static String stripHtmlTags(String html) {
		// 正则表达式去除Html <前些只有br|img|font不去除.
		html = html.replaceAll("<(?!br|img|font)[^>]+>", "");
		return decodeNumericEntities(html);
	}

	public static String decodeNumericEntities(String html) {
		// 只有 &#数字; 和 &nbsp; 的分号属于实体，用户输入的分号原样保留
		Matcher m = Pattern.compile("&#(\\d+);|(&nbsp);").matcher(html);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// A numeric entity such as "&#65;" becomes "A", while "&nbsp;" becomes "&nbsp" so that
			// callers can turn it into a space.
			String tempc = m.group(1) != null ? new String(Character.toChars(Integer.parseInt(m.group(1)))) : m.group(2);
			// quoteReplacement stops a decoded "$" or "\" from being read as a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(tempc));
		}
		m.appendTail(sb);

		return sb.toString();
	}

	public ExpressionUtil() {

	}

}

package com.alibaba.mobileim.ui.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.gingko.model.message.TemplateMessage;
import com.alibaba.mobileim.ui.UITransGate;
import com.alibaba.mobileim.ui.chat.presenter.ChattingDetailPresenter;
import com.alibaba.mobileim.ui.chat.task.TaobaoItemUrlMatch;
import com.alibaba.mobileim.ui.contact.ContactHeadLoadHelper;
import com.alibaba.mobileim.ui.template.AutoReplyViewManager;
import com.alibaba.mobileim.ui.template.FlexGridViewManager;
import com.alibaba.mobileim.ui.template.WebviewManager;

import java.util.List;

/**
 * Stand-in for the part of the vendor IM SDK's chat list adapter (outside code) that hands
 * messages to the SDK's own pieces: a template message to its template manager by template id
 * (20013 auto reply, 20014 flex grid, 20001 web page, 20002 html), and a text message's item links
 * to the item link rules (raw/aliwx_itemmatch), a matched link opening through UITransGate.
 */
public class ChattingTemplateHelper {
	private static TaobaoItemUrlMatch itemUrlMatch;
	private final List msgList;
	private final ContactHeadLoadHelper headHelper;
	private final AutoReplyViewManager autoReply;
	private final FlexGridViewManager flexGrid;
	private final WebviewManager webview;

	/** msgList is the adapter's own list of messages; positions are positions in it. */
	public ChattingTemplateHelper(Context context, List msgList, ContactHeadLoadHelper headHelper,
			ChattingDetailPresenter presenter, View.OnLongClickListener contentLongClick,
			View.OnClickListener headClick, View.OnClickListener resendClick) {
		this.msgList = msgList;
		this.headHelper = headHelper;
		autoReply = new AutoReplyViewManager(context, msgList, contentLongClick, headClick, resendClick, presenter);
		flexGrid = new FlexGridViewManager(context, msgList, contentLongClick, headClick, resendClick);
		webview = new WebviewManager(null, context, msgList, contentLongClick, headClick, resendClick);
	}

	/** The row of a template message at position, or null when that message is no template one. */
	public View getView(int position, View convertView, ViewGroup parent) {
		Object m = msgList.get(position);
		int tmpid = m instanceof TemplateMessage ? ((TemplateMessage) m).getTmpid() : 0;
		if (tmpid == 20013) {
			return autoReply.getView(position, convertView, parent, headHelper);
		} else if (tmpid == 20014) {
			return flexGrid.getView(position, convertView, parent, headHelper);
		} else if (tmpid == 20001 || tmpid == 20002) {
			return webview.getView(position, convertView, parent, headHelper);
		}
		return null;
	}

	/**
	 * Links the web addresses of a text view already holding a message's text; those the item link
	 * rules match open through UITransGate. Gives the matched addresses, space-separated ("" when
	 * none).
	 */
	public static String linkItemUrls(TextView text) {
		synchronized (ChattingTemplateHelper.class) {
			if (itemUrlMatch == null) {
				itemUrlMatch = new TaobaoItemUrlMatch();
				itemUrlMatch.init();
			}
		}
		Linkify.addLinks(text, Linkify.WEB_URLS);
		String urls = itemUrlMatch.getAllTaobaoItemUrl(text);
		if (TextUtils.isEmpty(urls)) {
			return "";
		}
		Spannable s = (Spannable) text.getText();
		for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
			final String url = span.getURL();
			if ((" " + urls + " ").contains(" " + url + " ")) {
				int start = s.getSpanStart(span), end = s.getSpanEnd(span);
				s.removeSpan(span);
				s.setSpan(new ClickableSpan() {
					public void onClick(View v) {
						UITransGate.ToWebview(v.getContext(), url);
					}
				}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return urls;
	}
}

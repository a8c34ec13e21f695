/*
 * Renders template messages whose body is a hybrid web view in the chat list. getView reuses or
 * inflates a row. handleView then takes the TemplateMessage at that position from mMsgList and
 * lets parseCommonView load its JSON body into the web view. Last, it applies the base class's
 * side, head and time logic. The row's loading indicator is stored as a tag on the web view, so
 * CustomHybridWebViewClient can hide it when the page finishes.
 */
package com.alibaba.mobileim.ui.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.aop.AspectChattingFragment;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.extra.xblink.webview.HybridWebViewClient;
import com.alibaba.mobileim.extra.xblink.webview.XBHybridWebView;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.gingko.model.message.TemplateMessage;
import com.alibaba.mobileim.ui.contact.ContactHeadLoadHelper;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewManager extends SubMsgViewManager {

	private final int MAX_VIEWCACHE = 80;
	private Context context;
	private View.OnLongClickListener mContentLongClickListener;
	private View.OnClickListener mHeadClickListener, mOnResendMsgClickListener;

	private Handler handler;
	private final int LOADOK = 1;
	private final int LOADING = 0;
	private LinkedHashMap viewCache;

    /**
     * This constructor sets no fragment and no head or resend listeners, so H5 callbacks do
     * nothing and those clicks are not wired.
     */
    public WebviewManager(Context context, List msgList, View.OnLongClickListener msgLongClickListener) {
        super(context, msgList);

        this.context = context;
		viewCache = new LinkedHashMap();
		handler = new Handler();
        mContentLongClickListener = msgLongClickListener;
    }


    /**
     * Head and resend listeners are attached in createTemplateConvertView, and H5 login and
     * page-open requests go to the fragment.
     */
    public WebviewManager(AspectChattingFragment fragment, Context context, List msgList,
						  View.OnLongClickListener msgLongClickListener,
						  View.OnClickListener clickListener,
						  View.OnClickListener ResendMsgClickListener) {
        super(context, msgList);
        this.context = context;
		this.mFragment = fragment;
        mContentLongClickListener = msgLongClickListener;
		mHeadClickListener = clickListener;
		mOnResendMsgClickListener = ResendMsgClickListener;
    }

	public void clear() {
		if (viewCache != null)
			viewCache.clear();
		viewCache = null;
	}

	AspectChattingFragment mFragment;
	boolean hasCleared;

	/**
	 * Returns the non-empty "from" string, or null when it is missing or empty, when the JSON
	 * fails to parse, or when the id matches neither branch. Template 20001 treats "text" as a URL
	 * to load; 20002 loads it as HTML markup with no base URL.
	 */
	private String parseCommonView(final ViewHolder holder,
			String jsonsource, int templeteid) {
		String from = null;
		// Shown on every bind and hidden again only by onPageFinished, which finds it through the
		// tag set below.
		holder.progress.setVisibility(View.VISIBLE);
		holder.content.setWebViewClient(new CustomHybridWebViewClient(this, context));
		holder.content.setOpenH5PageCallback(new XBHybridWebView.OpenH5PageCallback() {
			@Override
			public boolean needLogin(Context context, WebView webView) {
				// Without a fragment no login is requested and openH5Page does nothing.
				return mFragment != null && mFragment.needLogin(webView);
			}

			@Override
			public void openH5Page(Context context, String urlToLoad, boolean shouldLoginFirst) {
				if (mFragment != null)
					mFragment.openH5Page(urlToLoad, shouldLoginFirst);
			}
		});
		// The shared web view client has no holder, so the progress view travels as a tag on the
		// web view.
		holder.content.setTag(com.alibaba.mobileim.YWChannel.getIdByName("id", "pubplat_list_position"), holder.progress);
		if (templeteid == 20001) {
			if (jsonsource != null) {
				try {
					JSONObject obj = new JSONObject(jsonsource);
					if (obj != null) {
						if (obj.has("text")) {
							String content = obj.getString("text");
							// Only the URL branch makes the web view visible here.
							holder.content.loadUrl(content);
							holder.content.setVisibility(View.VISIBLE);
						}
						if (obj.has("from")) {
							from = obj.getString("from");
							if (!TextUtils.isEmpty(from))
								return from;
						}
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged; null is returned, so no from label is shown.
					WxLog.e("TextHtmlViewManager",e.getMessage(),e);
				}
			}
		}else if (templeteid == 20002){
			if (jsonsource != null) {
				try {
					JSONObject obj = new JSONObject(jsonsource);
					if (obj != null) {
						if (obj.has("text")) {
							String content = obj.getString("text");

							holder.content.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
						}
						if (obj.has("from")) {
							from = obj.getString("from");
							if (!TextUtils.isEmpty(from))
								return from;
						}
					}
				} catch (JSONException e) {
					WxLog.e("TextHtmlViewManager",e.getMessage(),e);
				}
			}
		}
		return null;
	}
    public View createTemplateConvertView(){
		ViewHolder holder;
		View convertView;
		holder = new ViewHolder();
		// The holder becomes the row's tag, which getView checks to decide whether a recycled row
		// can be reused.
		convertView = View.inflate(mContext,
				YWChannel.getIdByName("layout", "aliwx_template_webview_item"), null);
		holder.contentLayout = convertView.findViewById(YWChannel.getIdByName("id", "content_layout"));
		holder.content = (XBHybridWebView) convertView.findViewById(YWChannel.getIdByName("id", "webview"));
		holder.time = (TextView) convertView.findViewById(YWChannel.getIdByName("id", "show_time"));
		holder.timeLine = (ImageView) convertView.findViewById(YWChannel.getIdByName("id", "line"));
		holder.leftHead = (WXNetworkImageView) convertView
				.findViewById(YWChannel.getIdByName("id", "left_head"));
		holder.rightHead = (WXNetworkImageView) convertView
				.findViewById(YWChannel.getIdByName("id", "right_head"));
		holder.sendStatus = convertView.findViewById(YWChannel
				.getIdByName("id", "send_state"));
		holder.sendStateProgress = convertView.findViewById(YWChannel
				.getIdByName("id", "send_state_progress"));
		holder.leftFrom = (TextView) convertView.findViewById(YWChannel
				.getIdByName("id", "left_from"));
		holder.rightFrom = (TextView) convertView
				.findViewById(YWChannel.getIdByName("id", "right_from"));
		holder.leftName = (TextView) convertView
				.findViewById(YWChannel.getIdByName("id", "left_name"));
		holder.progress = convertView.findViewById(YWChannel.getIdByName("id", "plugin_msg_loading"));
		// These listeners exist only when the second constructor supplied them.
		if (mHeadClickListener != null) {
			holder.leftHead.setOnClickListener(mHeadClickListener);
			holder.rightHead.setOnClickListener(mHeadClickListener);
		}
		if (mOnResendMsgClickListener != null) {
			holder.sendStatus.setOnClickListener(mOnResendMsgClickListener);
		}
		convertView.setTag(holder);
		return convertView;
	}

	public View getView( int position,
						View convertView, ViewGroup parent, ContactHeadLoadHelper contactHeadLoadHelper){
		// A recycled view is reused only if its tag is this class's ViewHolder; otherwise a fresh
		// row is inflated.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = createTemplateConvertView();
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			convertView = null;
		} else {
			handleView(convertView,position,contactHeadLoadHelper);
		}
		return convertView;
	}
	/**
	 * 将列表中指定位置的模板消息绑定到视图上
	 */
	public boolean handleView(View v, int position, ContactHeadLoadHelper contactHeadLoadHelper) {
		ViewHolder holder = (ViewHolder) v.getTag();
		// The time views stay hidden unless showMsgTime runs, and it runs only when a head helper
		// is given.
		holder.time.setVisibility(View.GONE);
		holder.timeLine.setVisibility(View.GONE);
		if (mMsgList == null || position >= mMsgList.size() || holder == null)
			return true;
		YWMessage message = (YWMessage) mMsgList.get(position);
		if(message==null || !(message instanceof TemplateMessage)) return true;
		holder.contentLayout.setOnLongClickListener(this.mContentLongClickListener);
		// The position is the tag on both the bubble and the web view, which share one long-click
		// listener.
		holder.contentLayout.setTag(position);
		holder.content.setOnLongClickListener(this.mContentLongClickListener);
		holder.content.setTag(position);
		String from = parseCommonView(holder, String.valueOf(((TemplateMessage) message).getTmp()), (((TemplateMessage) message).getTmpid()));
		if (contactHeadLoadHelper != null) {
			// The logged-in user id is compared with the author id to choose the right-hand
			// layout.
			String self= WXAPI.getInstance().getLoginUserId();
			changeLayoutLeftOrRight(contactHeadLoadHelper, holder, (TemplateMessage) message, self, from);
			showMsgTime(position, holder.time, holder.timeLine);
		}
		return true;
	}

	static class CustomHybridWebViewClient extends HybridWebViewClient {
		final WebviewManager manager;
		public CustomHybridWebViewClient(WebviewManager manager,Context context) {
			super(context);
			this.manager = manager;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			View progress = (View) view.getTag(com.alibaba.mobileim.YWChannel.getIdByName("id",
					"pubplat_list_position"));
			progress.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}
	}

	static class MyView {
		final WebviewManager manager;

		MyView(WebviewManager manager) {
			this.manager = manager;
		}

		View view;
		Integer state;
	}

	static class ViewHolder extends BaseViewHolder {
		/**
		 * Adds the web view and its loading indicator to the shared row views.
		 */
		XBHybridWebView content;
		View progress;
	}
}

package com.alibaba.mobileim.aop;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.ArrayList;

/**
 * Stand-in for the vendor IM SDK's customisable chat fragment (outside code): the hooks an app may
 * override; by default no extra reply-bar items and no login for web pages.
 */
public class AspectChattingFragment extends Fragment {
	public ArrayList getReplyBarItems(YWConversation conversation) {
		return null;
	}

	public void onReplyBarItemClick(ReplyBarItem item, YWConversation conversation) {
	}

	public boolean needLogin(WebView webView) {
		return false;
	}

	public void openH5Page(String url, boolean shouldLoginFirst) {
	}
}

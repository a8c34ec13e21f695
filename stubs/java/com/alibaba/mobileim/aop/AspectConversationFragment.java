package com.alibaba.mobileim.aop;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Stand-in for the vendor IM SDK's customisable conversation-list fragment (outside code): by
 * default no custom title.
 */
public class AspectConversationFragment extends Fragment {
	public View getCustomConversationListTitle() {
		return null;
	}

	public void setCustomTitleProgressBar(View title, boolean show) {
	}
}

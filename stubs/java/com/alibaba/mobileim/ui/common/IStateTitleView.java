package com.alibaba.mobileim.ui.common;

/**
 * Stand-in for the vendor IM SDK's IStateTitleView (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface IStateTitleView {

	void hiderNetWarn();

	void setContent(String content);

	void setImage(android.graphics.Bitmap bitmap);

	void setLeftButtonListener(String text, android.view.View.OnClickListener listener);

	void setLeftButtonVisibility(int visibility);

	void setName(String name);

	void showNetWarn();
}

/*
 * Builds and drives a conversation list title bar. The constructor finds the title views in a
 * parent layout, and either fills the outer layout with a custom view from the fragment or shows
 * the default title and left button. It acts as the view for the StateTitlePresenter it creates,
 * which calls showNetWarn and hiderNetWarn as the network changes. Tapping the warning opens the
 * system wireless settings. recycle must be called to detach the presenter's listeners.
 */
package com.alibaba.mobileim.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AspectConversationFragment;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.utility.ResourceLoader;

public class StateTitleHelper implements View.OnClickListener, IStateTitleView {
	private static final String TAG = "StateTitleHelper";
	private View netWarn;
	private RelativeLayout titleBarLayout;
	private Context context;
	private StateTitlePresenter presenter;
	private TextView titleView;
	private RelativeLayout titleBar;
	private TextView leftButton;
	private View mCustomView;
	private View mReceiverLayout;
	private AspectConversationFragment mFragment;
	
	/**
	 * isregister only decides whether connection events from WXAPI also trigger network checks;
	 * the presenter constructor always subscribes to network changes.
	 */
	public StateTitleHelper(AspectConversationFragment fragment,View parent, Context context,boolean isregister) {
		mFragment = fragment;
		titleBarLayout = (RelativeLayout)parent.findViewById(ResourceLoader.getIdByName(context, "id", "title_bar_layout"));
		titleBar = (RelativeLayout)parent.findViewById(ResourceLoader.getIdByName(context, "id", "title_bar"));
		titleView = (TextView)parent.findViewById(ResourceLoader.getIdByName(context, "id", "title_self_title"));
		leftButton = (TextView) parent.findViewById(ResourceLoader.getIdByName(context, "id", "left_button"));
		mCustomView = mFragment.getCustomConversationListTitle();
		// The custom view is installed only when the outer layout exists. The layout is emptied so
		// the custom view is its only child, sized to the standard title bar height from the
		// dimension resource.
		if (mCustomView != null && titleBarLayout != null) {
			titleBar.setVisibility(View.GONE);
			int height = (int) context.getResources().getDimension(ResourceLoader.getIdByName(context, "dimen", "aliwx_title_bar_height"));
			android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, height);
			titleBarLayout.removeAllViews();
			titleBarLayout.addView(mCustomView, lp);
		} else {
			titleBar.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.VISIBLE);
		}
		// netWarn is assigned before the presenter is created, so any later presenter callback
		// finds it set.
		netWarn = parent.findViewById(ResourceLoader.getIdByName(context, "id", "net_warn"));
		netWarn.setOnClickListener(this);
		this.context = context;
		presenter = new StateTitlePresenter(this, context);
		// The receiving-messages layout is optional and starts hidden until
		// showReceiverLayout(true).
		mReceiverLayout = parent.findViewById(ResourceLoader.getIdByName(context, "id", "update_message_layout"));
		if (mReceiverLayout != null){
			mReceiverLayout.setVisibility(View.GONE);
		}
		if (isregister){
			presenter.registerListener();
		}
	}
	
	public TextView getTitleView(){
		return titleView;
	}
	/**
	 * The presenter reacts only to changes, so this forces an immediate check on the calling
	 * thread.
	 */
	public void helperOnrefresh(){
		presenter.loadInfo();
	}
	
	@Override
	public void hiderNetWarn() {
		netWarn.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		try {
			context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}catch(Exception e){
			WxLog.e(TAG, "onClick e="+e.getMessage());
		}
	}
	
	public void recycle() {
		if (presenter != null){
			presenter.recycle();
		}
	}

	@Override
	public void setContent(String content) {

	}

	@Override
	public void setImage(Bitmap bitmap) {

	}

	@Override
	public void setLeftButtonListener(String text,View.OnClickListener listener) {
		// While a custom view is installed the default title views are hidden, so text, listener
		// and visibility setters are ignored.
		if (mCustomView == null) {
			leftButton.setText(text);
			leftButton.setOnClickListener(listener);
		}
	}

	@Override
	public void setLeftButtonVisibility(int visibility) {
		if(mCustomView == null) {
			leftButton.setVisibility(visibility);
		}
	}

	@Override
	public void setName(String name) {
		if(mCustomView == null) {
			titleView.setText(name);
		}
	}

	@Override
	public void showNetWarn() {
		netWarn.setVisibility(View.VISIBLE);
	}

	/**
	 * Nothing happens without an update_message_layout, even when a custom view is present. With a
	 * custom view the fragment gets the flag; otherwise the progress layout and the title text
	 * swap visibility.
	 */
	public void showReceiverLayout(final boolean showReceiver) {
		if (mReceiverLayout != null){
			if (showReceiver){
				if (mCustomView != null) {
					mFragment.setCustomTitleProgressBar(mCustomView, showReceiver);
				} else {
					mReceiverLayout.setVisibility(View.VISIBLE);
					titleView.setVisibility(View.GONE);
				}
			} else {
				if (mCustomView != null) {
					mFragment.setCustomTitleProgressBar(mCustomView, showReceiver);
				} else {
					mReceiverLayout.setVisibility(View.GONE);
					titleView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}

/*
 * Base activity that reports page enter and leave through UTWrapper on every resume and pause. It
 * also holds a page name and a needTBS flag, false by default, for subclasses.
 */
package com.alibaba.mobileim.ui.common;

import android.support.v4.app.FragmentActivity;

import com.alibaba.mobileim.channel.util.UTWrapper;

public abstract class TBSActivity extends FragmentActivity {
	private boolean needTBS = false;
	protected String mPageName;

	public boolean isNeedTBS() {
		return needTBS;
	}

	public void setNeedTBS(boolean needTBS) {
		this.needTBS = needTBS;
	}

	protected void createPage(String pageName) {
		this.mPageName = pageName;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (needTBS) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UTWrapper.enterPage(this);
		if (needTBS) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		UTWrapper.leavePage(this);
		if (needTBS) {
		}
	}
}

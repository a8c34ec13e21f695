package com.alibaba.mobileim.ui.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Stand-in for the vendor IM SDK's fragment base (outside code): the hooks its screens answer
 * (back key, shown again, dialog button).
 */
public abstract class BaseFragment extends Fragment {
	public boolean onBackPressed() {
		return false;
	}

	public void onShow() {
	}

	public void onDialogClick() {
	}

	/**
	 * The support library in use (r7) has no nested fragments: child fragments go to the hosting
	 * activity's manager.
	 */
	public FragmentManager getChildFragmentManager() {
		return getFragmentManager();
	}
}

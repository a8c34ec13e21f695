package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Stand-in for the vendor IM SDK's screen holding its check code fragment (outside code): shows
 * CheckCodeFragment for the session in the intent and closes once the session's check code is
 * stored, passed or given up.
 */
public class CheckCodeActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String sessionId = getIntent().getStringExtra(CheckCodeFragment.EXTRA_SESSION_ID);
		CheckCodeFragment fragment = CheckCodeFragment.newInstance();
		Bundle args = new Bundle();
		args.putString(CheckCodeFragment.EXTRA_SESSION_ID, sessionId);
		args.putInt(CheckCodeFragment.REQUEST_CODE, getIntent().getIntExtra(CheckCodeFragment.REQUEST_CODE, Activity.RESULT_CANCELED));
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		CheckCachePreference.waitCheckcode(sessionId, new IWxCallback() {
			public void onSuccess(Object... result) {
				finish();
			}

			public void onError(int code, String info) {
			}

			public void onProgress(int progress) {
			}
		});
	}
}

/*
 * Base activity that adds app-wide behaviour to every screen. It swaps in YWChannel's resources
 * and class loader. It closes itself on a local ACTION_CLEAR_ACTIVITY broadcast, registered in
 * onCreate and unregistered in onDestroy. It also logs onCreate timing and reports the time spent
 * on the page between onResume and onPause.
 */
package com.alibaba.mobileim.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.util.UTWrapper;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.utility.WxMemoryManager;

import java.lang.reflect.Field;

/**
 * Base class for the UI activities of the application.
 */
public class BaseActivity extends TBSActivity {
	private final static String TAG = BaseActivity.class.getSimpleName();
	protected String mUrl;
	long mStartTime;
	private Handler mHandler = new Handler();
	/**
	 * Posted from onCreate, so it runs after the current main-thread message and measures the time
	 * from onCreate's start until then.
	 */
	private Runnable mGetCreateTimeRunnable = new Runnable() {
		@Override
		public void run() {
			WxLog.d("load_time", "create_time_onCreate=" + mStartTime);
			WxLog.d("load_time", "create_time_now=" + SystemClock.elapsedRealtime());
			mStartTime = SystemClock.elapsedRealtime() - mStartTime;
			WxLog.d("load_time", getClass().getName() + ".onCreate=" + mStartTime);
		}
	};

	/**
	 * 收到该本地广播的Activity会自行关闭
	 */
	public static final String ACTION_CLEAR_ACTIVITY = "action_clear_activity";
	public static final String ACTION_THIRD_APP = "action_thirdApp";
	public static final String THIRD_APP_BUNDLE = "third_app_bundle";
	public static final String ONSAVEINSTANCESTATE = "onSaveInstanceState";
	private long mInPageStartTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  mStartTime = SystemClock.elapsedRealtime();
		  mHandler.post(mGetCreateTimeRunnable);
			// Set here so the first onResume, which only fills a zero value, keeps this earlier
			// start.
			mInPageStartTime = SystemClock.elapsedRealtime();
			IntentFilter filter = new IntentFilter();
	        filter.addAction(ACTION_CLEAR_ACTIVITY);
	        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, filter);
	}

	/**
	 * 处理 {@link BaseActivity#ACTION_CLEAR_ACTIVITY} 广播
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_CLEAR_ACTIVITY.equals(action)) {
                WxLog.d(TAG, "receive clear app action");
                finish();
            }
        }

    };
	@Override
	protected void onDestroy() {
		super.onDestroy();
		WxLog.d(TAG, "onDestroy");
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mReceiver);
	}

	/**
	 * window、search服务以及（默认情况下的）layout_inflater服务取自Activity本身，
	 * 其余服务取自ApplicationContext。
	 * 
	 * @see android.content.ContextWrapper#getSystemService(java.lang.String)
	 */
	@Override
	public Object getSystemService(String name) {
		// Window and search services come from the activity itself. The layout inflater does too,
		// unless shouldUseApplicationContext returns true. Every other service comes from the
		// application context.
		if (Context.WINDOW_SERVICE.equals(name) || Context.SEARCH_SERVICE.equals(name)) {
			return super.getSystemService(name);
		} else if (shouldUseApplicationContext() || !Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
			return getApplicationContext().getSystemService(name);
		} else {
			return super.getSystemService(name);
		}
	}

	public boolean shouldUseApplicationContext() {
		return false;
	}
	
	@Override
	public void onBackPressed() {
		try {
			// Any exception from the default back handling is printed, and the activity is
			// finished directly instead.
			super.onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	protected DisplayMetrics getDisplayMetrics(){
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

		 return metrics;
	}
	
	/**
	 * 用YWChannel的resources替换base context的resources
	 * @param base
	 */
	@Override
	protected void attachBaseContext(Context base) {
		Resources res = YWChannel.getResources();
		// Resources are replaced before super.attachBaseContext so the activity sees YWChannel's
		// resources; when YWChannel has none, the base is left unchanged.
		replaceResources(base, res);
		super.attachBaseContext(base);
	}
	
	@Override
	public ClassLoader getClassLoader() {
		ClassLoader cl = YWChannel.getClassLoader();
		return cl == null ? super.getClassLoader() : cl;
	}
	
	protected void replaceResources(Context base, Resources res) {
		if(res != null){
			try {
			    // getDeclaredField looks only at the runtime class of base, not at its
			    // superclasses; any failure is only logged.
			    Field f = base.getClass().getDeclaredField("mResources");
				f.setAccessible(true);
				f.set(base, res);
			} catch (Exception e) {
				WxLog.e(TAG, "replaceResources failed e=" + e.getMessage());
			}
		}
	}
	
	protected void hideKeyBoard() {
		View currentFocus = getCurrentFocus();
		// The string equals Context.INPUT_METHOD_SERVICE, and the lookup goes through the override
		// above, so the service comes from the application context.
		if(currentFocus != null)
			((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// A zero start means this stay was already reported, so repeated pauses send nothing.
		if(mInPageStartTime != 0) {
			long stayTime = SystemClock.elapsedRealtime() - mInPageStartTime;
			String url = mUrl;
			if(url != null) {
				int index = url.indexOf("?");
				// Strips the query, so "page?id=3" becomes "page"; a URL starting with "?" is kept
				// whole because index must be above 0.
				if(index > 0) url = url.substring(0, index);
			}
			UTWrapper.commitCustomUTEvent(mPageName, 65137, false, url, mPageName, String.valueOf(stayTime), null);	
			// Resetting to zero lets onResume start a new stay interval.
			mInPageStartTime = 0;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

		if(mInPageStartTime == 0) mInPageStartTime = SystemClock.elapsedRealtime();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		WxLog.d(TAG, "onSaveInstanceState");
		if(outState != null)
			outState.putBoolean(ONSAVEINSTANCESTATE, true);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		WxMemoryManager.getInstance().memoryCheck();
	}
}

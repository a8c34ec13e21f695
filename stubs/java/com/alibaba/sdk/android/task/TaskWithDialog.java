package com.alibaba.sdk.android.task;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Stand-in for the vendor sign-in SDK's background task shown under a dialog (outside code): runs
 * asyncExecute off the main thread and hands a failure to doWhenException.
 */
public abstract class TaskWithDialog extends AsyncTask<Object, Void, Void> {
	protected final Activity activity;

	public TaskWithDialog(Activity activity) {
		this.activity = activity;
	}

	protected abstract void asyncExecute(Object[] params);

	protected abstract void doWhenException(Throwable e);

	@Override
	protected Void doInBackground(Object... params) {
		try {
			asyncExecute(params);
		} catch (Throwable e) {
			doWhenException(e);
		}
		return null;
	}
}

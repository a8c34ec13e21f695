package com.alibaba.cchannel.kernel.persistence.sqlite;

import android.content.Context;

/**
 * Stand-in for the vendor channel SDK's database helper (outside code): names the database file.
 */
public class DBOpenHelper {
	final Context context;
	final String path;

	public DBOpenHelper(Context context, String path) {
		this.context = context;
		this.path = path;
	}
}

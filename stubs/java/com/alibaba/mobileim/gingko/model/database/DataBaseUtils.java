package com.alibaba.mobileim.gingko.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.alibaba.mobileim.gingko.model.dao.MessageDao;

/**
 * Stand-in for the vendor IM SDK's database helper (outside code): the same store as MessageDao.
 */
public class DataBaseUtils {
	public static Cursor query(Context context, Uri uri, String account, String[] projection, String where,
			String[] args, String order) {
		return MessageDao.query(context, uri, account, projection, where, args, order);
	}

	public static void update(Context context, Uri uri, String account, String where, String[] args,
			ContentValues values) {
		MessageDao.update(context, uri, account, where, args, values);
	}
}

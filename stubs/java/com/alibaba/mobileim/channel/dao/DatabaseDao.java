package com.alibaba.mobileim.channel.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for the vendor IM SDK's table access through a content address (outside code): rows of
 * one account (the table name) are written and read through the ContentResolver; a subclass turns
 * rows into objects and back.
 */
public abstract class DatabaseDao<T> {
	protected final Context context;
	protected final Uri contentUri;
	protected final String tableName;

	protected DatabaseDao(Context context, Uri contentUri, String tableName) {
		this.context = context;
		this.contentUri = contentUri;
		this.tableName = tableName;
	}

	public abstract Object read(Cursor c);

	public abstract ContentValues toContentValues(T item);

	private Uri tableUri() {
		return Uri.withAppendedPath(contentUri, tableName == null ? "" : tableName);
	}

	protected boolean insert(T item) {
		try {
			return context.getContentResolver().insert(tableUri(), toContentValues(item)) != null;
		} catch (RuntimeException e) {
			return false;
		}
	}

	protected boolean delete(Uri uri, String where, String[] args) {
		try {
			return context.getContentResolver().delete(Uri.withAppendedPath(uri, tableName), where, args) > 0;
		} catch (RuntimeException e) {
			return false;
		}
	}

	protected boolean update(Uri uri, ContentValues values, String where, String[] args) {
		try {
			return context.getContentResolver().update(Uri.withAppendedPath(uri, tableName), values, where, args) > 0;
		} catch (RuntimeException e) {
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	protected T query(String where, String[] args) {
		ContentResolver resolver = context.getContentResolver();
		Cursor c = null;
		try {
			c = resolver.query(tableUri(), null, where, args, null);
			return c != null && c.moveToFirst() ? (T) read(c) : null;
		} catch (RuntimeException e) {
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}

package com.alibaba.mobileim.gingko.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.alibaba.mobileim.gingko.model.message.Message;

import java.util.List;

/**
 * Stand-in for the vendor IM SDK's message store (outside code): the rows the SDK keeps by content
 * address (messages, conversations, contacts, groups, timeline) and by account, in one in-memory
 * SQLite database of this process. A table is made on the first row written to it, and takes a
 * new column when a row brings one; reading a table not yet written gives no cursor. Message rows
 * carry "deleted" (0 until the SDK marks them), and a row flagged "_sqlReplace" replaces the row of
 * the same message.
 */
public class MessageDao {
	private static SQLiteDatabase db;

	private static synchronized SQLiteDatabase db() {
		if (db == null) {
			db = SQLiteDatabase.create(null);
		}
		return db;
	}

	static String table(Uri uri, String account) {
		String name = uri.getLastPathSegment() + "_" + (account == null ? "" : account);
		return "\"" + name.replace("\"", "") + "\"";
	}

	private static synchronized void ensure(String table, ContentValues values) {
		SQLiteDatabase d = db();
		d.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT"
				+ (table.startsWith("\"messages_") ? ", deleted INTEGER DEFAULT 0)" : ")"));
		java.util.Set<String> columns = new java.util.HashSet<String>();
		Cursor c = d.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			while (c.moveToNext()) {
				columns.add(c.getString(c.getColumnIndex("name")));
			}
		} finally {
			c.close();
		}
		for (String key : values.keySet()) {
			if (!columns.contains(key)) {
				// typed as its first value, so a condition's text argument compares as that type
				Object v = values.get(key);
				String type = v instanceof Number || v instanceof Boolean ? " INTEGER" : v instanceof String ? " TEXT" : "";
				d.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + key.replace("\"", "") + "\"" + type);
			}
		}
	}

	public static synchronized void insert(Context context, Uri uri, String account, ContentValues values) {
		String t = table(uri, account);
		if (values.containsKey("_sqlReplace")) {
			values = new ContentValues(values);
			values.remove("_sqlReplace");
			delete(context, uri, account, "messageId=? and sendId=? and conversationId=?", new String[] {
					values.getAsString("messageId"), values.getAsString("sendId"), values.getAsString("conversationId") });
		}
		ensure(t, values);
		db().insert(t, null, values);
	}

	public static void bulkInsert(Context context, Uri uri, String account, ContentValues[] values) {
		for (ContentValues v : values) {
			insert(context, uri, account, v);
		}
	}

	public static void insertMessage(Context context, Uri uri, String account, Message message) {
		insert(context, uri, account, message.getContentValues());
	}

	public static void insertMessages(Context context, Uri uri, String account, List messages) {
		for (Object m : messages) {
			insertMessage(context, uri, account, (Message) m);
		}
	}

	public static synchronized void update(Context context, Uri uri, String account, String where, String[] args,
			ContentValues values) {
		String t = table(uri, account);
		ensure(t, values);
		try {
			db().update(t, values, where, args);
		} catch (RuntimeException e) {
			// a condition on a column this table never had matches nothing
		}
	}

	public static void updateMessages(Context context, Uri uri, String account, String where, String[] args,
			ContentValues values) {
		update(context, uri, account, where, args, values);
	}

	public static synchronized void delete(Context context, Uri uri, String account, String where, String[] args) {
		try {
			db().delete(table(uri, account), where, args);
		} catch (RuntimeException e) {
			// no such table yet: nothing to delete
		}
	}

	/** The order may end in "limit a,b", as the SDK writes it. */
	public static synchronized Cursor query(Context context, Uri uri, String account, String[] projection,
			String where, String[] args, String order) {
		StringBuilder sql = new StringBuilder("SELECT ");
		sql.append(projection == null ? "*" : android.text.TextUtils.join(",", projection));
		sql.append(" FROM ").append(table(uri, account));
		if (where != null) {
			sql.append(" WHERE ").append(where);
		}
		if (order != null) {
			sql.append(order.trim().toLowerCase().startsWith("limit") ? " " : " ORDER BY ").append(order);
		}
		try {
			return db().rawQuery(sql.toString(), args);
		} catch (RuntimeException e) {
			return null;
		}
	}
}

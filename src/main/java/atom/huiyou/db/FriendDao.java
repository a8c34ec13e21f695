/*
 * Stores friend records in a friends table inside friends.db, in the folder HuiyouDb defines. One
 * shared instance opens the file and creates the table on first use, and every write tags its rows
 * with the signed-in user's id. getFriendByImUser reads one row back by IM account, saveFriend
 * replaces one friend, and saveFriends replaces a batch keyed by friend id.
 */
package atom.huiyou.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import atom.huiyou.chat.FriendInfo;
import atom.huiyou.config.AndroidUtils;

import java.io.File;
import java.util.List;

/********
 * 存放好友——数据库操作
 * 
 *********/
public class FriendDao {
	// user表name
	private static final String TABLE_USER = "friends";

	private static FriendDao instance;
	private Context context;
	private SQLiteDatabase database;

	String placeholder = "";

	/**
	 * Signed-in user's id from preferences key uttererid, default "0"; it is read only in the
	 * constructor, so it keeps the value from the first getInstance call.
	 */
	private String uttererId;

	private FriendDao(Context context) {
		File dbFile = new File(HuiyouDb.DIR_DB);
		// openOrCreateDatabase does not create missing parent folders, so the directory is made
		// first.
		if (!dbFile.exists()) {
			dbFile.mkdirs();
		}
		this.context = context;
		uttererId = AndroidUtils.getPreferences(context).getString(
				"uttererid", "0");
		database = SQLiteDatabase.openOrCreateDatabase(HuiyouDb.FILE_FRIENDS, null);

		database.execSQL("create table if not exists friends (id integer primary key autoincrement,"
				+ "friendid varchar(4000)," + "userName varchar(4000),"
				+ "sex varchar(100),face varchar(255),"
				+ "introduce varchar(255)," + "hasSession varchar(1),flag varchar(100),clientId varchar(100),IMuser varchar(50))");
	}

	/**
	 * Synchronized so concurrent first calls build one instance; any context passed after that is
	 * ignored.
	 */
	public static synchronized FriendDao getInstance(Context context) {
		if (instance == null) {
			instance = new FriendDao(context);
		}
		return instance;
	}

	/**
	 * Returns null when no row has this IMuser; only the first match is read. The cursor is
	 * closed before returning.
	 */
	public FriendInfo getFriendByImUser(String imUser) {
		FriendInfo resultInfo = null;
		FriendInfo friendInfo = new FriendInfo();
		Cursor cursor = database.query(TABLE_USER, null,
				"IMuser=?", new String[] {
					imUser
		}, null,
				null, null, null);
		if (cursor.moveToNext()) {
			friendInfo.id = cursor.getString(cursor.getColumnIndex("friendid"));
			friendInfo.userName = cursor.getString(cursor
					.getColumnIndex("userName"));
			friendInfo.sex = cursor.getString(cursor
					.getColumnIndex("sex"));
			friendInfo.face = cursor
					.getString(cursor.getColumnIndex("face"));
			friendInfo.flag = cursor.getString(cursor
					.getColumnIndex("flag"));
			friendInfo.introduce = cursor.getString(cursor
					.getColumnIndex("introduce"));
			friendInfo.IMuser = cursor.getString(cursor
					.getColumnIndex("IMuser"));
			resultInfo = friendInfo;
		}
		cursor.close();

		return resultInfo;
	}

	public void saveFriend(FriendInfo friend) {
		if (uttererId == null) {
			uttererId = "0";
		}
		// Deleting any row with the same friend id for this user before inserting makes the call a
		// replace, so saving twice leaves one row; hasSession is reset to "0" each time.
		database.delete("friends", "friendid=? and clientId=?", new String[] {
				friend.id, uttererId
		});
		ContentValues values = new ContentValues();
		values.put("friendid", friend.id);
		values.put("userName", friend.userName);
		values.put("sex", friend.sex);
		values.put("face", friend.face);
		values.put("flag", friend.flag);
		values.put("clientId", uttererId);
		values.put("introduce", friend.introduce);
		values.put("IMuser", friend.IMuser);
		values.put("hasSession", "0");
		database.insert("friends", null, values);
	}

	public void saveFriends(List<FriendInfo> list) {
		// An empty list returns at once; without this check substring(0, -1) below would throw.
		if (list.size() > 0) {
			String[] params = new String[list.size()];
			String placeholder = "";
			for (int i = 0; i < list.size(); i++) {
				params[i] = list.get(i).id;
				placeholder += "?,";
			}
			// Drops the trailing comma: three friends give "?,?,?," and then "?,?,?", one bind
			// slot per id.
			placeholder = placeholder.substring(0, placeholder.length() - 1);
			// Unlike saveFriend, this delete matches on friend id alone, so rows for these ids
			// stored under any clientId are removed.
			database.delete("friends", "friendid  in(" + placeholder + ")",
					params);
			for (FriendInfo friend : list) {
				ContentValues values = new ContentValues();
				values.put("friendid", friend.id);
				values.put("userName", friend.userName);
				values.put("sex", friend.sex);
				values.put("face", friend.face);
				values.put("flag", friend.flag);
				values.put("clientId", uttererId);
				values.put("introduce", friend.introduce);
				values.put("IMuser", friend.IMuser);
				values.put("hasSession", "0");
				// After the delete, the update finds a row only when the same id came earlier in
				// this list; that row is overwritten instead of a second one being inserted.
				int updatedCount = database.update("friends", values, "friendid=?",
						new String[] {
							friend.id
				});
				if (updatedCount < 1) {
					database.insert("friends", null, values);
				}
			}
		}
	}

}

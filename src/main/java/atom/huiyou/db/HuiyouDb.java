/*
 * Opens the app's general database huiyou.db and creates its shejiao and draft_box tables when
 * missing, once per process through a synchronized lazy singleton. DIR_DB and the file paths are
 * shared with FriendDao and PushDao, which keep their own files in the same folder.
 */
package atom.huiyou.db;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 会友app内部数据库，单例设计
 * 
 */
public class HuiyouDb {

	public static final String DIR_DB = "/data/data/atom.huiyou/huiyou/db";
	public static final String FILE_HUIYOU = DIR_DB + "/huiyou.db";
	public static final String FILE_FRIENDS = DIR_DB + "/friends.db";
	public static final String FILE_PUSH = DIR_DB + "/push.db";

	private static HuiyouDb instance;
	private SQLiteDatabase database;

	private HuiyouDb() {
		File dbFile = new File(DIR_DB);
		if (!dbFile.exists()) {
			dbFile.mkdirs();
		}
		database = SQLiteDatabase.openOrCreateDatabase(FILE_HUIYOU, null);

		database.execSQL("create table if not exists shejiao (id integer primary key autoincrement,content varchar(4000))");
		database.execSQL("create table if not exists draft_box (id integer primary key autoincrement,"
				+ "userId varchar(10)," + "content varchar(4000),"
				+ "title varchar(500),pic varchar(500),"
				+ "type varchar(2)," + "blogid varchar(50),"
				+ "qType varchar(20))");
	}

	public static synchronized HuiyouDb getInstance() {
		if (instance == null) {
			instance = new HuiyouDb();
		}
		return instance;
	}

	/**
	 * Opens the file again, stores the new handle as the current one and returns it.
	 */
	public SQLiteDatabase reopenDatabase() {
		database = SQLiteDatabase.openOrCreateDatabase(FILE_HUIYOU, null);
		return database;
	}
}

/*
 * Keeps notification records in a push table inside push.db and serves them per signed-in user.
 * Incoming notifications enter through insertIfAbsent, as a map of column values, or saveMessages,
 * as PushRecord objects; both skip a record whose sender, article type, action type and time
 * already exist for this user, and stamp new rows as unread and unhandled. Readers then page
 * through rows with loadPage, count unread ones with countUnread, and set IsLooked or state with
 * markAsRead and markHandled.
 */
package atom.huiyou.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.model.PushRecord;
import atom.huiyou.tools.TimeUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

/********
 * push——数据库操作类
 * 
 *********/
public class PushDao {
	private static final String PUSH_TABLE_NAME="push";
	
	private static PushDao instance;
	private Context context;
	private SQLiteDatabase database;

	String placeholder = "";

	private String uttererId;

	/**
	 * uttererId is the signed-in user's id (default "0"), read again on each getInstance, and
	 * scopes every query below through the toid column.
	 */
	private PushDao(Context context) {
		File dbFile = new File(HuiyouDb.DIR_DB);
		if (!dbFile.exists()) {
			dbFile.mkdirs();
		}
		this.context = context;
		database = SQLiteDatabase.openOrCreateDatabase(HuiyouDb.FILE_PUSH, null);

		database.execSQL(
				"create table if not exists push (" +
						"id integer primary key autoincrement," +
						"fromid varchar(4000)," +
						"name varchar(100)," +
						"sex varchar(255)," +
						"face varchar(100)," +
						"article_type varchar(100)," +
						"action_type varchar(255)," +
						"article_id varchar(100)," +
						"article_content varchar(100)," +
						"discuss_content varchar(100)," +
						"discuss_id varchar(100)," +
						"time varchar(100)," +
						"toid varchar(100)," +//接收者id
						"state varchar(1)," +//处理状态，是否已处理
						"IsLooked varchar(1)" +
				")");
	}

	/**
	 * The id is refreshed on every call; since there is one shared instance, a reference obtained
	 * earlier also queries with the new id after a user change.
	 */
	public static synchronized PushDao getInstance(Context context) {
		if (instance == null) {
			instance = new PushDao(context);
		}
		instance.uttererId = AndroidUtils.getPreferences(context).getString(
				"uttererid", "0");
		return instance;
	}
	
	/**
	 * 统计某类型的未读消息数
	 * @param articleType
	 * @return 未读数
	 */
	public int countUnread(String articleType){
		// count(*) always yields exactly one row, even with no matches, so the single moveToNext
		// is enough; the id ordering has no effect on the count.
		Cursor cursor =database.query(PUSH_TABLE_NAME,new String[]{"count(*)"},
				"IsLooked='0' and toid=? and article_type=?" , new String[]{
					this.uttererId,articleType
		}, null,null, "id desc",null);
		
		cursor.moveToNext();
		int countResult = cursor.getInt(cursor.getColumnIndex("count(*)"));
		cursor.close();
		
		return countResult;
	}
	
	/**
	 * Updates by row id alone, one statement per record; only the id field of each record is used.
	 */
	public void markAsRead(List<PushRecord> list){
		for(PushRecord PushMessage:list){
			ContentValues values=new ContentValues();
			values.put("IsLooked", "1");
			database.update(PUSH_TABLE_NAME, values, "id=?",new String[]{
					PushMessage.id
			});
		}
	}

	public void loadPage(List<PushRecord> list,int page,String articleType) {

		// Ten rows per page, pages starting at 1: page 1 gives limit "0,10" and page 3 gives
		// "20,10", read newest first by id.
		String offset = Integer.toString((page-1)*10);
		Cursor cursor = database.query(PUSH_TABLE_NAME, null,
				"article_type=? and toid=?" , new String[] {articleType,this.uttererId}, null,
				null, "id desc",offset+",10");
		// Rows are appended, so the caller's list keeps what it already held; IsLooked is not read
		// into the records.
		while (cursor.moveToNext()) {
			PushRecord PushMessage=new PushRecord();
			PushMessage.id = cursor.getString(cursor.getColumnIndex("id"));
			PushMessage.fromId = cursor.getString(cursor.getColumnIndex("fromid"));
			PushMessage.name = cursor.getString(cursor.getColumnIndex("name"));
			PushMessage.sex = cursor.getString(cursor.getColumnIndex("sex"));
			PushMessage.face = cursor.getString(cursor.getColumnIndex("face"));
			PushMessage.articleType = cursor.getString(cursor.getColumnIndex("article_type"));
			PushMessage.actionType = cursor.getString(cursor.getColumnIndex("action_type"));
			PushMessage.articleId = cursor.getString(cursor.getColumnIndex("article_id"));
			PushMessage.discussId = cursor.getString(cursor.getColumnIndex("discuss_id"));
			PushMessage.articleContent = cursor.getString(cursor.getColumnIndex("article_content"));
			PushMessage.discussContent = cursor.getString(cursor.getColumnIndex("discuss_content"));
			PushMessage.state= cursor.getString(cursor.getColumnIndex("state"));
			// The raw stored time is passed through TimeUtil.formatTime for display, while the
			// duplicate checks compare the raw value stored on insert.
			PushMessage.time= TimeUtil.formatTime(cursor.getString(cursor.getColumnIndex("time")));
			list.add(PushMessage);
		}
		cursor.close();

	}
	
	/**
	 * 存入数据库，如果没有的话
	 * @param params
	 */
	public void insertIfAbsent(Map<String,String> params){
		String fromid=params.get("fromid");
		String article_type=params.get("article_type");
		String action_type=params.get("action_type");
		String time=params.get("time");
		boolean IsExists=existsRecord(fromid, article_type, action_type, time);
		if(!IsExists){
			ContentValues values=new ContentValues();
			// Every map key becomes a column name, so keys must match the push table's columns;
			// toid, IsLooked and state are put after the loop and override same-named keys.
			for(String key:params.keySet()){
				values.put(key, params.get(key));
			}
			values.put("toid", this.uttererId);
			values.put("IsLooked", "0");
			values.put("state", "0");
			database.insert(PUSH_TABLE_NAME, null, values);
		}
	}
	
	/**
	 * 是否存在该记录
	 * @param record
	 * @return
	 */
	public boolean isDuplicate(PushRecord record){
		// Same test as existsRecord, taking the fields from a record; a match needs all five
		// columns equal, including toid.
		Cursor cursor = database.query(PUSH_TABLE_NAME, new String[]{"count(*)"},
				"fromid=? and toid=? and article_type=? and action_type=? and time=?",
				new String[]{
					record.fromId, this.uttererId, record.articleType, record.actionType, record.time
		}, null, null, "id desc", null);
		
		cursor.moveToNext();
		int result = cursor.getInt(cursor.getColumnIndex("count(*)"));
		cursor.close();
		if(result>0){
			return true;
		}
		return false;
	}
	
	/**
	 * 是否存在该记录
	 * @param fromid
	 * @param article_type
	 * @param action_type
	 * @param time
	 * @return
	 */
	public boolean existsRecord(String fromid,String article_type,String action_type,String time){
		Cursor cursor=database.query(PUSH_TABLE_NAME, new String[]{"count(*)"},
				"fromid=? and toid=? and article_type=? and action_type=? and time=?", 
				new String[]{
					fromid, this.uttererId,article_type, action_type, time}, null, null, "id desc", null);
		
		cursor.moveToNext();
		int result=cursor.getInt(cursor.getColumnIndex("count(*)"));
		cursor.close();
		if(result>0){
			return true;
		}
		return false;
	}
	
	/**
	 * 将某个消息的状态设置为已处理
	 * @param id
	 */
	public void markHandled(String id){
		ContentValues values=new ContentValues();
		values.put("state", "1");
		database.update(PUSH_TABLE_NAME, values, "id=?", new String[]{
				id
		});
	}

	/**
	 * The duplicate test runs against the table before each insert, so if a list holds the same
	 * notification twice the first is stored and the second skipped.
	 */
	public void saveMessages(List<PushRecord> list) {
		for (PushRecord message : list) {
			if(isDuplicate(message)){
				continue;
			}
			ContentValues values = new ContentValues();
			values.put("fromid", message.fromId);
			values.put("name", message.name);
			values.put("sex", message.sex);
			values.put("face", message.face);
			values.put("article_id",message.articleId);
			values.put("discuss_id",message.discussId);
			values.put("article_content",message.articleContent);
			values.put("discuss_content", message.discussContent);
			values.put("action_type", message.actionType);
			values.put("article_type", message.articleType);
			values.put("time", message.time);
			values.put("toid", this.uttererId);
			values.put("IsLooked", "0");
			values.put("state", "0");
			database.insert(PUSH_TABLE_NAME, null, values);
		}
	}
}

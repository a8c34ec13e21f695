/*
 * Lists the current user's drafts from the draft_box SQLite table, filtered by the stored
 * uttererid, as maps of string fields fed to DraftAdapter. confirmDelete asks before a deletion at
 * a list position, clickClear removes every row for the user, and an activity result carrying a
 * draft id deletes that row and reloads the list. On exit the number of remaining drafts goes back
 * to the caller as draftBoxCount with result code 8.
 */
package atom.huiyou.tabmy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.db.HuiyouDb;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的-草稿箱
 */
public class MyDraftBoxActivity extends BaseActivity {

	private XListView draftList;
	DraftAdapter draftAdapter;
	/**
	 * Each map holds only string values; the integer id is stored as text so it can be passed back
	 * as a delete argument.
	 */
	ArrayList<HashMap> drafts;
	Context activityContext;
	Html.ImageGetter imageGetter;
	String userId;

	/**
	 * 加载草稿
	 */
	private void loadDrafts() {
		SQLiteDatabase db;
		try {
			// The list is cleared before the query, so a failed open or query leaves it empty; any
			// exception is printed and swallowed.
			drafts.clear();
			db = HuiyouDb.getInstance().reopenDatabase();
			// Reads only rows whose userId equals the stored uttererid; with no stored id, the
			// empty string is used as the filter.
			Cursor cursor = db.query("draft_box", null, "userId=?", new String[] { userId }, null, null, null);
			while (cursor.moveToNext()) {
				HashMap drafMap = new HashMap();

				String title = cursor.getString(cursor.getColumnIndex("title"));
				String content = cursor.getString(cursor.getColumnIndex("content"));
				String type = cursor.getString(cursor.getColumnIndex("type"));
				String blogId = cursor.getString(cursor.getColumnIndex("blogid"));
				String qType = cursor.getString(cursor.getColumnIndex("qType"));
				String pic = cursor.getString(cursor.getColumnIndex("pic"));
				int id = cursor.getInt(cursor.getColumnIndex("id"));

				drafMap.put("title", title);
				drafMap.put("content", content);
				drafMap.put("pic", pic);
				drafMap.put("type", type);
				drafMap.put("blogid", blogId);
				drafMap.put("qType", qType);
				drafMap.put("id", id + "");
				drafts.add(drafMap);
			}
			// Cursor and database are closed before the refresh, so the adapter works only from
			// the copied maps.
			cursor.close();
			db.close();

			// 刷新列表
			draftAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 确定删除？
	 * 
	 * @param position
	 */
	final void confirmDelete(int position) {
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(MyDraftBoxActivity.this);
		builder.setPositiveButton("确定", new DraftDeleteListener(MyDraftBoxActivity.this, position));
		builder.setNegativeButton("取消", new DraftCancelListener(MyDraftBoxActivity.this));
		builder.setTitle("提示");
		builder.setMessage("确定要删除吗？");
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 关闭当前Activity，并返回草稿数
	 */
	private void finishWithResult() {
		Intent creator = new Intent();
		// Reports the size of the in-memory list, as it was last loaded or cleared.
		creator.putExtra("draftBoxCount", drafts.size());
		setResult(8, creator);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	/**
	 * 单击清空
	 * 
	 * @param v
	 */
	public void clickClear(View v) {
		try {
			SQLiteDatabase db = HuiyouDb.getInstance().reopenDatabase();
			// Deletes in the database first and then in memory; an exception in delete skips the
			// in-memory clear and leaves the list unchanged.
			db.delete("draft_box", "userId=?", new String[] { userId });
			drafts.clear();
			draftAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 单击返回
	 * 
	 * @param v
	 */
	public void clickGoBack(View v) {
		finishWithResult();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned result with a non-empty id deletes that draft, whatever the request or
		// result code.
		if (data != null) {
			String id = data.getStringExtra("id");
			if (!TextUtils.isEmpty(id)) {
				SQLiteDatabase db = HuiyouDb.getInstance().reopenDatabase();
				db.delete("draft_box", "id=?", new String[] { id });
				db.close();
				loadDrafts();
			}
		}
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tabmy_draft_box);
		activityContext = this;
		// userId must be read before loadDrafts below, which filters by it.
		userId = AndroidUtils.getPreferences(this).getString("uttererid", "");
		imageGetter = new DraftImageGetter(this);
		draftList = (XListView) findViewById(R.id.listview);
		draftList.setPullLoadEnable(false);
		draftList.setPullRefreshEnable(false);
		// drafts and the adapter are created before loadDrafts, which clears drafts and notifies
		// the adapter.
		drafts = new ArrayList();
		draftAdapter = new DraftAdapter(this);
		draftList.setAdapter(draftAdapter);

		// 加载草稿
		loadDrafts();

		draftList.setOnItemClickListener(new DraftItemClickListener(this));
		draftList.setOnItemLongClickListener(new DraftItemLongClickListener(this));
	}
}

/*
 * Lists praised articles page by page and lets the user comment, reply to a comment, or forward
 * from a shared input bar. The public fields position, discussType, itemPosition and targetId are
 * set from outside before clickUserDiscussBut runs, and they pick the row and the action. Comments
 * and replies update the row's stored JSON and refresh the list before the POST is sent; forwards
 * are only posted. deliverItems is the entry the list callback uses to add parsed Posts.
 */
package atom.huiyou.tabmy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.model.Post;
import atom.huiyou.tools.TimeUtil;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPraiseHuiYuActivity extends BaseActivity {
	public LinearLayout expressionLayout;
	public RelativeLayout discussLayout;
	/**
	 * Name written into a reply's "to" field.
	 */
	public String targetId;
	public RelativeLayout loadingLayout;
	/**
	 * Index, inside the row's comment array, of the comment being replied to.
	 */
	public int itemPosition;
	public int discussType;// 0-对文章评论，1-对评论回复，2-转发
	/**
	 * Index in items of the row the input bar acts on.
	 */
	public int position;
	public EditText discussEdit;
	public ArrayList items;
	public PraiseListAdapter adapter;
	XListView listView;

	private GridView expressionGrid;
	private ExpressionGridAdapter expressionAdapter;
	LayoutInflater inflater;
	/**
	 * While this is 1, a non-empty delivery replaces the list instead of appending to it; loadData
	 * reads it.
	 */
	int page = 1;

	/**
	 * Builds one local comment that is appended to the Post's remark array. The face, time and
	 * discussid are fixed values. Returns null on JSONException.
	 */
	private String buildDiscussJson(String inputText) {
		JSONObject jso = new JSONObject();
		try {
			jso.put("content", inputText);
			jso.put("face", "face/test.png");
			jso.put("utterer", AndroidUtils.getPreferences(this).getString(
					"userName", ""));
			jso.put("uttererid", AndroidUtils.getPreferences(this).getString(
					"uttererid", ""));
			jso.put("discussid", "0");
			jso.put("time", "2014-10-11 18:28:56");
			jso.put("discussin", "[]");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jso.toString();
	}

	/**
	 * Builds a reply like a comment but with "to" and without discussid or discussin; returns null
	 * on failure.
	 */
	private String buildReplyJson(String inputText, String name) {
		JSONObject jso = new JSONObject();
		try {
			jso.put("content", inputText);
			jso.put("face", "face/test.png");
			jso.put("utterer", AndroidUtils.getPreferences(this).getString(
					"userName", ""));
			jso.put("uttererid", AndroidUtils.getPreferences(this).getString(
					"uttererid", ""));
			jso.put("time", "2014-10-11 18:28:56");
			jso.put("to", name);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jso.toString();
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getApplication()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(discussEdit.getWindowToken(), 0);
	}

	// 供回调类调用的入口
	static void deliverItems(MyPraiseHuiYuActivity activity, JSONArray array)
			throws JSONException {
		activity.appendItems(array);
	}

	/**
	 * An empty array only shows a toast, so old rows stay even on page 1.
	 */
	private void appendItems(JSONArray array) throws JSONException {
		if (array.length() > 0) {
			if (page == 1) {
				items.clear();
			}
			// A full page enables pulling for more: 10 rows enables it, 7 disables it.
			if (array.length() >= 10) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
			for (int i = 0; i < array.length(); i++) {
				Post post = TimeUtil.parsePost(array.getJSONObject(i));
				items.add(post);
			}
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, "没有新的数据", Toast.LENGTH_SHORT).show();
		}
	}

	final void loadData() {
		String path = getIntent().getStringExtra("path");
		HttpRequester requester = new HttpRequester(this);
		requester.postUrl(path + "&page=" + page, new PraiseHuiYuListCallback(
				this));
	}

	private void goBack() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);

	}

	public void clickGoBack(View ev) {
		goBack();
	}

	public void clickUserDiscussBut(View arg0) {
		if (!AndroidUtils.isNetworkAvailable(this)) {
			return;
		}
		// The edit box is cleared before the empty check, so an empty send also clears it.
		String inputText = ExpressionUtil.toTagString(discussEdit);
		discussEdit.setText("");
		if (TextUtils.isEmpty(inputText)) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			Post item = (Post) items.get(position);
			if (discussType == 0) { // 对文章评论
				String articleId = item.getToken();
				String json = buildDiscussJson(inputText);
				// The length of the appended JSON is passed to the comment callback.
				int jsonLen = json.length();
				String o;
				// remark holds a JSON array string; a length over 2 means it is not "[]". The last
				// "]" is dropped and the new object appended, e.g. "[{a}]" plus {b} gives
				// "[{a},{b}]".
				if (item.getRemark() != null && item.getRemark().length() > 2) {
					o = item.getRemark();
					int lastOne = o.length();
					o = o.substring(0, lastOne - 1) + "," + json + "]";
				} else {
					o = "[" + json + "]";
				}
				item.setRemark(o);
				// email holds the comment count as a decimal string, e.g. "4" becomes "5".
				item.setEmail(""
						+ (Integer.valueOf(item.getEmail()).intValue() + 1));// 评论加一
				adapter.notifyDataSetChanged();
				String url = "http://203.0.113.10/api.php?action=discuss&articleid="
						+ articleId;
				new HttpRequester(this).postUrl(url, inputText,
						new PraiseHuiYuCommentCallback(this, item, jsonLen));
			} else if (discussType == 1) {// 对评论回复
				try {
					// For a reply, the chosen comment's discussin string is extended the same way,
					// and the whole remark array is written back.
					JSONArray oldJsonObject = new JSONArray(item.getRemark());
					JSONObject itemObject = oldJsonObject
							.getJSONObject(itemPosition);

					String json = buildReplyJson(inputText, targetId);
					int jsonLen = json.length();
					String o = itemObject.getString("discussin");
					if (o == null || o.length() <= 2) {
						o = "[" + json + "]";
					} else {
						int lastOne = o.length();
						o = o.substring(0, lastOne - 1) + "," + json + "]";
					}
					itemObject.put("discussin", o);
					oldJsonObject.put(itemPosition, itemObject);
					item.setRemark(oldJsonObject.toString());
					adapter.notifyDataSetChanged();
					// The reply URL uses the target comment's discussid and uttererid.
					String url = "http://203.0.113.10/api.php?action=discussin&discussid="
							+ itemObject.getString("discussid")
							+ "&uttererid="
							+ itemObject.getString("uttererid");
					new HttpRequester(this).postUrl(url, inputText,
							new PraiseHuiYuReplyCallback(this));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (discussType == 2) {
				// A forward uses ret_articleid from the status JSON when status exists, and the
				// post's token otherwise. A parse failure shows a toast and returns without hiding
				// the bar.
				String retId;
				String status = item.getStatus();
				JSONObject statusObject;
				try {
					if (status != null)
						statusObject = new JSONObject(item.getStatus());
					else
						statusObject = null;
					retId = statusObject != null ? statusObject
							.getString("ret_articleid") : item.getToken();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, "转发失败", Toast.LENGTH_SHORT).show();
					return;
				}
				String url = "http://203.0.113.10/api.php?action=retweetaticle&retid="
						+ retId;
				new HttpRequester(this).postUrl(url, inputText,
						new PraiseHuiYuForwardCallback(this));
			}
			// Reached after every branch; other discussType values just hide the bar and the
			// keyboard.
			discussLayout.setVisibility(View.INVISIBLE);
			hideKeyboard();
		}
	}

	public void clickUserDiscussExpressionBut(View ev) {
		// Toggles the expression panel; opening it also hides the keyboard.
		if (expressionLayout.isShown()) {
			expressionLayout.setVisibility(View.GONE);
		} else {
			expressionLayout.setVisibility(View.VISIBLE);
			hideKeyboard();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// Result code 1 replaces the row at the returned position with the serialized Post; -1
		// means no position was returned.
		case 1:
			int position = data.getIntExtra("position", -1);
			if (position != -1) {
				Post result = (Post) data.getSerializableExtra("itemInfo");
				items.remove(position);
				items.add(position, result);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabmy_praise_huiyu);

		inflater = LayoutInflater.from(this);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		loadingLayout.setOnClickListener(new PraiseHuiYuEmptyClickListener(
				this));
		// The loading overlay starts hidden.
		loadingLayout.setVisibility(View.GONE);

		discussLayout = (RelativeLayout) findViewById(R.id.userDiscussLayout);
		discussLayout.setOnClickListener(new PraiseHuiYuClearClickListener(
				this));
		discussEdit = (EditText) findViewById(R.id.userDiscussEdit);
		discussEdit.setOnClickListener(new PraiseHuiYuHideClickListener(this));
		expressionLayout = (LinearLayout) findViewById(R.id.expressionLayout);
		expressionLayout.setVisibility(View.GONE);
		expressionGrid = (GridView) findViewById(R.id.expressionGridView);
		expressionAdapter = new ExpressionGridAdapter(this);
		expressionGrid.setAdapter(expressionAdapter);
		expressionGrid
				.setOnItemClickListener(new PraiseHuiYuExpressionClickListener(
						this));

		listView = (XListView) findViewById(R.id.listView);
		items = new ArrayList();
		adapter = new PraiseListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new PraiseHuiYuRefreshListener(this));
		listView.setPullRefreshEnable(true);
		// Stays off until appendItems receives a full page.
		listView.setPullLoadEnable(false);
		loadData();
	}
}

/*
 * Shows the posts the user has liked, loaded once from the server into items and drawn by
 * CollectListAdapter, and lets the user comment on one, reply inside a comment, or forward it from
 * a shared input bar. The public fields selectedIndex, replyMode, discussPosition and
 * replyToUserId must be set before clickUserDiscussBut runs, since it reads them to choose the
 * post and the action. Comments and replies are spliced into the post's remark JSON text first, so
 * the list updates at once, and are then sent to the server. On close, a negative count goes back
 * to the caller as collectCountDx.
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
import atom.huiyou.http.HttpRequester;
import atom.huiyou.tools.TimeUtil;
import atom.huiyou.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的-赞的会语
 */
public class MyCollectHuiYuActivity extends BaseActivity {

	/**
	 * Holds Post objects and is the same list the adapter was built with, so it is only ever
	 * changed in place (clear, add, remove) and never reassigned.
	 */
	public ArrayList items;// 赞过的会语集合
	LayoutInflater layoutInflater;
	public CollectListAdapter collectAdapter;// 赞的会语Adapter
	private XListView listView;// 赞的会语列表
	public RelativeLayout loadingLayout;// 加载中布局
	public RelativeLayout userDiscussLayout;// 用户评论布局
	public int selectedIndex;// 被选中讨论的位置
	/**
	 * Chooses the branch in clickUserDiscussBut; any other value sends nothing but still hides the
	 * input bar.
	 */
	public int replyMode = 0;// 回复类型，0-评论，1-回复，2-转发
	public EditText userDiscussEdit;// 用户评论输入框
	public int discussPosition;// 回复评论时的序号
	public String replyToUserId;// 回复目标Uid
	public LinearLayout expressionLayout;// 表情布局
	private GridView expressionGridView;// 表情GridView
	private ExpressionAdapter expressionAdapter;// 表情Adapter

	/**
	 * 构建评论JSON格式
	 * 
	 * @param content
	 * @return
	 */
	private String buildDiscussJson(String content) {
		// Builds one comment entry in the shape of the entries already held in a post's remark
		// array, so it can be spliced in as text; utterer and uttererid come from stored
		// preferences and default to empty strings. Returns null on JSONException.
		JSONObject obj = new JSONObject();
		try {
			obj.put("content", content);
			obj.put("face", "face/test.png");
			obj.put("utterer", AndroidUtils.getPreferences(MyCollectHuiYuActivity.this).getString("userName", ""));
			obj.put("uttererid", AndroidUtils.getPreferences(MyCollectHuiYuActivity.this).getString("uttererid", ""));
			obj.put("discussid", "0");
			obj.put("time", "2014-10-11 18:28:56");
			// discussin is stored as the string "[]", not as a nested array; the reply path treats
			// it as text and uses length > 2 to tell an empty list from a filled one.
			obj.put("discussin", "[]");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return obj.toString();
	}

	/**
	 * 构建回复JSON格式
	 * 
	 * @param content
	 * @param to
	 * @return
	 */
	private String buildReplyJson(String content, String to) {
		// Same shape as buildDiscussJson but for a reply inside a comment: there is no discussid
		// or discussin, and to holds the target user id.
		JSONObject obj = new JSONObject();
		try {
			obj.put("content", content);
			obj.put("face", "face/test.png");
			obj.put("utterer", AndroidUtils.getPreferences(MyCollectHuiYuActivity.this).getString("userName", ""));
			obj.put("uttererid", AndroidUtils.getPreferences(MyCollectHuiYuActivity.this).getString("uttererid", ""));
			obj.put("time", "2014-10-11 18:28:56");
			obj.put("to", to);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return obj.toString();
	}

	/**
	 * 隐藏输入键盘
	 */
	final void hideKeyboard() {
		// Uses the input box's window token, so userDiscussEdit must already be set by onCreate.
		InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(userDiscussEdit.getWindowToken(), 0);
	}

	/**
	 * 填充赞过的会语列表
	 */
	void populateCollected(JSONArray array) throws JSONException {
		// An empty array leaves whatever items already holds and only shows a toast; a non-empty
		// array replaces the whole list.
		if (array.length() > 0) {
			// 更新赞过的会语集合
			items.clear();
			for (int i = 0; i < array.length(); i++) {
				Post post = TimeUtil.parsePost(array.getJSONObject(i));
				items.add(post);
			}
			collectAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(MyCollectHuiYuActivity.this, "没有赞过的会语", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 加载赞的会语
	 */
	private void loadCollected() {
		// The request is asynchronous and CollectListCallback handles the response, so items stays
		// empty until that callback acts.
		new HttpRequester(MyCollectHuiYuActivity.this).postUrl("http://203.0.113.1/api.php?action=getcollected", new CollectListCallback(
				MyCollectHuiYuActivity.this));
	}

	/**
	 * 关闭Activity
	 */
	private void closeActivity() {
		// 取消了收藏的条数交回首页，首页的收藏数随之减少
		int uncollected = 0;
		// Counts the items whose category is not "1" and reports the negative of that count.
		// Example: 5 items with two marked "1" give collectCountDx = -3. setResult comes before
		// finish so the result reaches the caller.
		for (Object item : items)
			if (!"1".equals(((Post) item).getCategory()))
				uncollected++;
		setResult(1, new Intent().putExtra("collectCountDx", -uncollected));
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	/**
	 * 单击返回
	 * 
	 * @param v
	 */
	public void clickGoBack(View v) {
		closeActivity();
	}

	/**
	 * 单击发表评论按钮
	 * 
	 * @param v
	 */
	public void clickUserDiscussBut(View v) {
		// With no network the method does nothing, and the typed text stays in the box.
		if (AndroidUtils.isNetworkAvailable(this)) {
			String content = ExpressionUtil.toTagString(userDiscussEdit);
			// The box is cleared before validation, so even rejected empty input leaves it blank.
			userDiscussEdit.setText("");
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(MyCollectHuiYuActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// selectedIndex must be a valid index into items.
				Post post = (Post) items.get(selectedIndex);
				String discussin = null;
				if (replyMode == 0) {// 赞过的会语-评论
					String discussid = post.getToken();
					String postDiscuss = buildDiscussJson(content);
					// postLength, the character count of the new entry, is handed to
					// CommentAppendCallback together with the post.
					int postLength = postDiscuss.length();
					if (post.getRemark() != null && post.getRemark().length() > 2) {// 以前评论过
						String discussConnect = post.getRemark();
						int length = discussConnect.length();
						// Splices as text: drops the closing ] of the existing array and appends
						// the new entry. Example: a remark of [{a}] becomes [{a},{b}]. A remark of
						// length 2 or less, such as "[]", counts as having no comments.
						discussin = discussConnect.substring(0, length - 1) + "," + postDiscuss + "]";
					} else {// 以前没有评论过
						discussin = "[" + postDiscuss + "]";
					}
					post.setRemark(discussin);
					// The comment count is kept in email as a numeric string and must parse as an
					// integer before it is incremented.
					post.setEmail(Integer.valueOf(post.getEmail()) + 1 + "");// 评论数加一
					// The list refreshes before the request is sent, so the new comment shows
					// without waiting for the server.
					collectAdapter.notifyDataSetChanged();
					// 发送评论请求
					String url = "http://203.0.113.1/api.php?action=discuss&articleid=" + discussid;
					new HttpRequester(MyCollectHuiYuActivity.this).postUrl(url, content, new CommentAppendCallback(MyCollectHuiYuActivity.this, post,
							postLength));
				} else if (replyMode == 1) {// 赞过的会语-回复
					try {
						// Parses the remark as a JSON array, edits the comment at discussPosition
						// and writes the whole array back as text; a parse failure skips both the
						// update and the request, but the bar below is still hidden.
						JSONArray array = new JSONArray(post.getRemark());
						JSONObject discuss = array.getJSONObject(discussPosition);
						String endContent = buildReplyJson(content, replyToUserId);
						int length = endContent.length();
						// discussin is a string field inside the comment object, so it gets the
						// same text splice and the same length > 2 test as a remark.
						String discussins = discuss.getString("discussin");
						if (discussins != null && discussins.length() > 2) {
							int discussInLength = discussins.length();
							discussins = discussins.substring(0, discussInLength - 1) + "," + endContent + "]";
						} else {
							discussins = "[" + endContent + "]";
						}
						discuss.put("discussin", discussins);
						// put at an existing index replaces that element instead of inserting a
						// new one.
						array.put(discussPosition, discuss);
						discussin = array.toString();
						post.setRemark(discussin);
						collectAdapter.notifyDataSetChanged();

						// 发送回复请求
						String url = "http://203.0.113.1/api.php?action=discussin&discussid=" + discuss.getString("discussid") + "&uttererid="
								+ discuss.getString("uttererid");
						new HttpRequester(MyCollectHuiYuActivity.this).postUrl(url, content, new ReplySuccessCallback(MyCollectHuiYuActivity.this));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (replyMode == 2) {// 赞过的会语-转发
					String articleid;
					try {
						JSONObject status = null;
						// When present, status is the JSON of the post this one forwarded; its
						// ret_articleid makes the forward point at the original post rather than
						// at the forward.
						if (post.getStatus() != null) {// 转发过的会语
							status = new JSONObject(post.getStatus());
						}
						if (status != null) {// 原始会语的id
							articleid = status.getString("ret_articleid");
						} else {// 转发原始会语
							articleid = post.getToken();
						}
						// 发送转发请求
						new HttpRequester(MyCollectHuiYuActivity.this).postUrl("http://203.0.113.1/api.php?action=retweetaticle&retid=" + articleid,
								content, new ForwardCallback(MyCollectHuiYuActivity.this));
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(MyCollectHuiYuActivity.this, "转发失败", Toast.LENGTH_SHORT).show();
						// The early return skips hiding the input bar, so the bar stays open after
						// the failure toast.
						return;
					}
				}
				userDiscussLayout.setVisibility(View.INVISIBLE);
				hideKeyboard();
			}
		}
	}

	/**
	 * 单击表情按钮
	 * 
	 * @param v
	 */
	public void clickUserDiscussExpressionBut(View v) {
		// Toggles the emoji panel; opening it also hides the soft keyboard so the two do not
		// overlap.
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
		int position = -1;
		Post post = null;
		// Only result code 1 is handled: the returned Post replaces the item at position, and a
		// missing position (-1) changes nothing. For this code, data must not be null.
		switch (resultCode) {
		case 1:
			position = data.getIntExtra("position", -1);
			if (position != -1) {
				Serializable itemInfoSerial = data.getSerializableExtra("itemInfo");
				post = (Post) itemInfoSerial;
				items.remove(position);
				items.add(position, post);
				collectAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tabmy_collect_huiyu);

		layoutInflater = LayoutInflater.from(this);

		// 加载中布局
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		loadingLayout.setOnClickListener(new CollectHuiYuClickListener(this));
		loadingLayout.setVisibility(View.GONE);

		// 用户评论布局
		userDiscussLayout = (RelativeLayout) findViewById(R.id.userDiscussLayout);
		userDiscussLayout.setOnClickListener(new ClearSearchClickListener(this));

		// 用户评论输入框
		userDiscussEdit = (EditText) findViewById(R.id.userDiscussEdit);
		userDiscussEdit.setOnClickListener(new HideViewClickListener(this));

		// 表情布局
		expressionLayout = (LinearLayout) findViewById(R.id.expressionLayout);
		expressionLayout.setVisibility(View.GONE);

		// 表情GridView
		expressionGridView = (GridView) findViewById(R.id.expressionGridView);
		expressionAdapter = new ExpressionAdapter(this);
		expressionGridView.setAdapter(expressionAdapter);
		expressionGridView.setOnItemClickListener(new ExpressionItemClickListener(this));

		// 赞过的会语列表
		listView = (XListView) findViewById(R.id.listView);
		// items must exist before the adapter is built and before loadCollected runs, because both
		// work on this same list.
		items = new ArrayList();
		collectAdapter = new CollectListAdapter(MyCollectHuiYuActivity.this, items);
		listView.setAdapter(collectAdapter);
		// Pull-to-refresh and load-more are both off; the list loads only once, on create.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		// 加载赞过的会语
		loadCollected();
	}
}

/*
 * Shows a pull-to-refresh list of liked questions, fetched page by page. requestPraiseList posts
 * the URL from the path extra with the current page appended, and the reply goes to
 * PraiseQuestionCallback. showPraiseList turns each JSON object into an ArticleItem in
 * praiseQuestions, which the adapter reads. Results from opened screens can add an item at the top
 * or update one item's answer count.
 */
package atom.huiyou.tabmy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.model.ArticleItem;
import atom.huiyou.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPraiseQuestionActivity extends BaseActivity {

	Context context;
	XListView listView;
	ArrayList praiseQuestions = new ArrayList();
	Html.ImageGetter imageGetter;
	int page = 1;
	private QuestionAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabmy_praise_question);
		context = this;
		imageGetter = new ExpressionImageGetter(this);
		initUI();
		requestPraiseList();
	}

	private void initUI() {
		listView = ((XListView) findViewById(R.id.listview));
		adapter = new QuestionAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new PraiseListListener(this));
		listView.setOnItemClickListener(new QuestionItemClickListener(this));
	}

	final void requestPraiseList() {
		// The page is joined with an ampersand, so the path extra is expected to already contain a
		// query part; page 2 adds &page=2.
		new HttpRequester(this).postUrl(getIntent().getStringExtra("path")
				+ "&page=" + this.page, new PraiseQuestionCallback(this));
	}

	final void showPraiseList(JSONArray list) throws JSONException {
		int len = list.length();
		if (len > 0) {
			// Only a non-empty first page clears the old items, so a refresh that returns nothing
			// keeps the current list.
			if (page == 1) {
				praiseQuestions.clear();
			}
			// A page of 10 or more items enables pull-to-load for the next page; a shorter page
			// disables it.
			if (len >= 10) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
			for (int i = 0; i < len; i++) {
				JSONObject obj = list.getJSONObject(i);
				ArticleItem item = new ArticleItem();
				item.id = obj.getString("articleid");
				item.title = obj.getString("title");
				item.content = obj.getString("content");
				item.sex = obj.getString("sex");
				item.discussCount = obj.getString("discussCount");
				item.userName = obj.getString("utterer");
				String imgnums = obj.getString("imgs");
				// imageFlag is null when imgs is empty or the literal text null, and 1 otherwise,
				// so only whether images exist is kept, not how many.
				if ("".equals(imgnums) || "null".equals(imgnums)
						|| imgnums == null) {
					item.imageFlag = null;
				} else {
					item.imageFlag = "1";
				}
				praiseQuestions.add(item);
			}
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, "没有赞过的问答", Toast.LENGTH_SHORT).show();
		}
	}

	public void clickGoBack(View v) {
		closeWithAnimation();
	}

	private void closeWithAnimation() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public void onBackPressed() {
		closeWithAnimation();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 6 carries a new question as JSON; it is placed first with zero answers.
		if (resultCode == 6) {
			try {
				JSONObject obj = new JSONObject(data.getStringExtra("obj"));
				ArticleItem item = new ArticleItem();
				item.id = obj.getString("id");
				item.title = obj.getString("title");
				item.content = obj.getString("content");
				item.sex = obj.getString("sex");
				item.discussCount = "0";
				item.userName = obj.getString("userName");
				praiseQuestions.add(0, item);
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (resultCode == 7) {
			// Code 7 updates the answer count at the given position; a missing position arrives as
			// -1 and is ignored.
			int position = data.getIntExtra("position", -1);
			if (position >= 0) {
				String replyCount = data.getStringExtra("answerCount");
				ArticleItem item = (ArticleItem) praiseQuestions.get(position);
				item.discussCount = replyCount;
				adapter.notifyDataSetChanged();
			}
		}
	}
}

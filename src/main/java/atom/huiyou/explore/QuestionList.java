/*
 * Shows a paged list of questions for the category passed in the "type" extra, and keeps that list
 * in step with the screens it opens. fetchQuestions builds a request from type and page and hands
 * the response to a callback. parseQuestions turns a JSON array into ArticleItem entries in the
 * shared questions list and refreshes the adapter. onActivityResult patches the same list: it adds
 * a newly published question at the top, or updates one row's answer count after the detail screen
 * closes.
 */
package atom.huiyou.explore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import atom.huiyou.R;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.model.ArticleItem;
import atom.huiyou.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionList extends BaseActivity {

	private QuestionListAdapter adapter;
	XListView listView;
	Html.ImageGetter imageGetter;
	Context context;
	String type;
	int page = 1;

	ArrayList<ArticleItem> questions = new ArrayList<ArticleItem>();
	private boolean isLoading = false;

	/**
	 * Types "1" and "2" get no publish button. Any other value, including a missing extra (null),
	 * leaves the button visible.
	 */
	private void hidePublishButtonIfNeeded() {
		String type = getIntent().getStringExtra("type");
		Button publishButton = (Button) findViewById(R.id.publishQuestionBtn);
		if ("1".equals(type) || "2".equals(type)) {
			publishButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The page field decides the mode: page 1 replaces the whole list, as on a refresh, and any
	 * later page appends. So page must be set before the fetch whose response ends up here.
	 */
	final void parseQuestions(JSONArray arr) throws JSONException {
		if (page == 1)
			questions.clear();
		int length = arr.length();

		// A batch of ten or more items keeps pull-to-load-more on. Fewer, including an empty
		// array, turns it off so no further page is asked for.
		if (length >= 10) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}

		for (int i = 0; i < length; i++) {
			JSONObject obj = arr.getJSONObject(i);
			ArticleItem item = new ArticleItem();
			item.id = obj.getString("id");
			item.title = obj.getString("title");
			item.content = obj.getString("content");
			item.sex = obj.getString("sex");
			item.discussCount = obj.getString("discussCount");
			item.userName = obj.getString("userName");

			// imageFlag is "1" only when imgs is neither empty nor the literal text "null".
			// Otherwise it is null, which marks a question without pictures.
			String imgs = obj.getString("imgs");
			if ("".equals(imgs) || "null".equals(imgs) || imgs == null) {
				item.imageFlag = null;
			} else {
				item.imageFlag = "1";
			}

			questions.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * type is read again from the intent on every call and stored in the field. The page number in
	 * the query is whatever the page field holds at call time.
	 */
	private void fetchQuestions() {
		type = getIntent().getStringExtra("type");
		String url = "http://203.0.113.1/api.php?action=questions&type=" + type + "&page=" + page;
		new HttpRequester(this).postUrl(url, new QuestionListCallback(this));
	}

	private void finishWithAnimation() {
		this.finish();
		this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public void back(View v) {
		finishWithAnimation();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 6 carries the new question as a JSON string in the "obj" extra. It has no
		// answers yet, so discussCount starts at "0", and it is added at index 0 with the list
		// scrolled to the top so it shows.
		if (resultCode == 6) {// 来自于问题发布
			try {
				JSONObject obj = new JSONObject(data.getStringExtra("obj"));
				ArticleItem item = new ArticleItem();
				item.id = obj.getString("id");
				item.title = obj.getString("title");
				item.content = obj.getString("content");
				item.sex = obj.getString("sex");
				item.discussCount = "0";
				item.userName = obj.getString("userName");

				String imgs = obj.getString("imgs");
				if ("".equals(imgs) || "null".equals(imgs) || imgs == null) {
					item.imageFlag = null;
				} else {
					item.imageFlag = "1";
				}
				questions.add(0, item);
				adapter.notifyDataSetChanged();
				listView.setSelection(0);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (resultCode == 7) {
			// Result code 7 is what the detail screen sends with the row position and the new
			// answer count. The -1 default skips the update when no position was passed.
			int position = data.getIntExtra("position", -1);
			if (position >= 0) {
				String answerCount = data.getStringExtra("answerCount");
				ArticleItem item = questions.get(position);
				item.discussCount = answerCount;
				adapter.notifyDataSetChanged();
			}
		}
		// Result code 9 is passed up to whatever started this screen.
		if(resultCode == 9) {
			setResult(9);
		}
	}

	@Override
	public void onBackPressed() {
		finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explore_question_item_main);
		hidePublishButtonIfNeeded();
		context = this;
		imageGetter = new ListEmojiGetter(this);
		// listView and adapter must be set before fetchQuestions, because parseQuestions uses both
		// of them.
		listView = (XListView) findViewById(R.id.listview);
		adapter = new QuestionListAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(new QuestionItemClickListener(this));
		fetchQuestions();
		listView.setXListViewListener(new QuestionListRefreshListener(this));
	}

	/**
	 * Opens the publish screen with request code 1. The published question comes back through
	 * result code 6 in onActivityResult.
	 */
	public void publishQuestion(View v) {
		final String type = getIntent().getStringExtra("type");
		Intent intent = new Intent(this, QuestionCreateActivity.class);
		intent.putExtra("type", type);
		startActivityForResult(intent, 1);
		this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}


}

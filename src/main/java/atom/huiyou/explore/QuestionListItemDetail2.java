/*
 * Shows one question and its answers in a pull-to-refresh list, with a reply bar and an emoji grid
 * for replying to answers. onCreate wires the views, then startLoading posts the page-1 request,
 * and QuestionRefreshCallback2 receives the response. The parsed result lands in items, where
 * index 0 holds the question and later indexes hold answers. Replies are posted to the server and
 * also appended at once to the chosen answer's discussIn JSON, so the list shows them without
 * reloading. A new answer from AnswerActivity comes back through onActivityResult and goes right
 * after the question, and on exit a changed answer count is returned to the caller.
 */
package atom.huiyou.explore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.model.AnswerItem;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.tools.TimeUtil;
import atom.huiyou.xlistview.XListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListItemDetail2 extends BaseActivity {
	@Override
	public void back(View v) {
		finishWithResult();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explore_question_item_detail2);

		titleText = getIntent().getStringExtra("titleText");
		imageGetter = new Detail2EmojiGetter(this);
		expressionGetter = new Detail2EmojiGetterSmall(this);
		context = this;
		inflater = LayoutInflater.from(context);
		// Width of one thumbnail: screen width minus 80dp of padding, split three ways; e.g. a
		// 1080px screen at density 3 gives (1080 - 240) / 3 = 280px.
		imageSize = (int) ((AndroidUtils.getScreenSize(context)[0] - 80 * context
				.getResources().getDisplayMetrics().density) / 3);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		loadingLayout.setVisibility(View.GONE);
		questionList = (XListView) findViewById(R.id.explore_question_detail);
		itemAdapter = new AnswerListAdapter(this);
		questionList.setAdapter(itemAdapter);
		// Pull-to-load starts off; parseQuestion turns it on only when a batch of ten or more
		// answers arrives.
		questionList.setPullLoadEnable(false);
		questionList.setPullRefreshEnable(true);
		questionList
				.setXListViewListener(new QuestionDetailPullListener(this));

		// Load question
		startLoading();

		// 回复输入框
		userDiscussLayout = (RelativeLayout) findViewById(R.id.userDiscussLayout);
		userDiscussLayout.setOnClickListener(new CancelReplyClickListener(this));
		userDiscussEdit = (EditText) findViewById(R.id.userDiscussEdit);
		userDiscussEdit.setOnClickListener(new HideOnClickListener(this));

		expressionLayout = (LinearLayout) findViewById(R.id.expressionLayout);
		expressionLayout.setVisibility(View.GONE);
		expressionGrid = (GridView) findViewById(R.id.expressionGridView);
		expressionAdapter = new ExpressionAdapter3(this);
		expressionGrid.setAdapter(expressionAdapter);
		expressionGrid.setOnItemClickListener(new ExpressionItemClickListener2(
				this));
	}

	public void clickPublish(View v) {
		Intent i = new Intent(QuestionListItemDetail2.this,
				AnswerActivity.class);
		// Index 0 is always the question itself. A click before the first page has parsed will
		// find items empty and do nothing.
		if (items.isEmpty()) {
			return;
		}
		i.putExtra("articleid", items.get(0).articleId);
		startActivityForResult(i, 1);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/**
	 * Entry 0 is the question built on page 1; every later entry is an answer in server order,
	 * apart from those onActivityResult inserts at index 1.
	 */
	ArrayList<AnswerItem> items = new ArrayList<AnswerItem>();
	// XListView 的适配器
	private AnswerListAdapter itemAdapter;
	String titleText;
	private int margin = 6;

	int counter = 0;

	// 添加图片，超过9张时只显示8张，最后一格显示总张数
	final void addImages(String imgUrl, LinearLayout view) {
		// A semicolon-separated list becomes a grid of square thumbnails, three per row, or two
		// per row when there are exactly four; any other string is treated as one image name and
		// shown at 1.5 times the thumbnail size.
		if (imgUrl.contains(";")) {

			final String[] str = imgUrl.split(";");
			final int temp = str.length;

			// With more than nine images only eight are laid out, which leaves the ninth cell for
			// the count tile; exactly nine are all shown as thumbnails.
			int i = temp > 9 ? 8 : temp;

			boolean hasMore = temp > 9 ? true : false;

			// 存放ImageView
			ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
			imageViews.clear();
			// 存放容器view
			ArrayList<LinearLayout> layouts = new ArrayList<LinearLayout>();
			// Rows needed, rounded up: 5 images give 2 rows, 8 give 3.
			int max = (i % 3 == 0) ? i / 3 : i / 3 + 1;
			for (int index = 0; index < max; index++) {
				LinearLayout layout = new LinearLayout(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, imageSize);
				params.setMargins(0, margin, 0, 0);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setLayoutParams(params);
				layouts.add(layout);
			}
			for (int index = 0; index < i; index++) {
				ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						imageSize, imageSize);
				params.setMargins(0, 0, margin, 0);
				imageView.setLayoutParams(params);
				imageView.setImageResource(R.drawable.pic_loading2);
				imageViews.add(imageView);
				// Four images are laid out 2 by 2, which fills exactly the two rows that max
				// computed, since 4 / 3 rounds up to 2.
				if (temp != 4) {
					layouts.get(index / 3).addView(imageView);
				} else {
					layouts.get(index / 2).addView(imageView);
				}

				// The loading placeholder set above stays until ImageLoader replaces it
				// asynchronously.
				ImageLoader.getInstance().displayImage(
						"http://203.0.113.10/sml/" + str[index],
						imageViews.get(index));

			}
			for (int index = 0; index < layouts.size(); index++) {
				view.addView(layouts.get(index));
			}

			// The count tile goes into the third row after eight thumbnails, as a dimmed image
			// with the total on it; e.g. 12 names give eight thumbnails plus a tile reading 共12张.
			if (hasMore) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						imageSize, imageSize);
				params.setMargins(0, 0, margin, 0);
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(params);
				imageView.setImageResource(R.drawable.pic_loading2);
				imageViews.add(imageView);
				String url = "http://203.0.113.10/sml/" + str[2];
				ImageLoader.getInstance().displayImage(url, imageView);
				RelativeLayout moreLayout = new RelativeLayout(context);
				moreLayout.setLayoutParams(params);
				moreLayout.addView(imageView);

				TextView grayTextView = new TextView(context);
				grayTextView.setGravity(Gravity.CENTER);
				grayTextView.setBackgroundColor(Color.parseColor("#66000000"));
				grayTextView.setText("共" + str.length + "张");
				grayTextView.setTextColor(Color.WHITE);
				grayTextView.setTextSize(13);

				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
						imageSize, 30);
				textParams.gravity = Gravity.BOTTOM;
				LinearLayout grayLayout = new LinearLayout(context);
				grayLayout.setLayoutParams(new LinearLayout.LayoutParams(
						imageSize, imageSize));
				grayLayout.addView(grayTextView, textParams);
				moreLayout.addView(grayLayout, imageSize, imageSize);

				layouts.get(2).addView(moreLayout);
			}

			final int count = str.length;

			// Each thumbnail, and the count tile when present, gets a listener holding the full
			// list, its own index and the total count; the tile's index is 8.
			for (int index = 0; index < imageViews.size(); index++) {
				imageViews.get(index).setOnClickListener(
						new ImageViewClickListener(this, imgUrl, index, count));
			}

		} else {

			ImageView ivImage = new ImageView(context);
			ivImage.setLayoutParams(new LinearLayout.LayoutParams(
					(int) (imageSize * 1.5F), (int) (imageSize * 1.5)));
			ivImage.setImageResource(R.drawable.pic_loading2);
			view.addView(ivImage);
			ivImage.setOnClickListener(new SingleImageClickListener2(this, imgUrl));

			ImageLoader.getInstance().displayImage("http://203.0.113.10/sml/" + imgUrl,
					ivImage);

		}
	}

	RelativeLayout loadingLayout;
	XListView questionList;

	/**
	 * Always asks for page 1, using the questionid extra from the launching intent.
	 */
	final void loadQuestion() {
		String nextRequestUrl = "http://203.0.113.10/api.php"
				+ "?action=anquestion&questionid="
				+ getIntent().getStringExtra("questionid") + "&page=1";
		new HttpRequester(this).postUrl(nextRequestUrl,
				new QuestionRefreshCallback2(this));
	}

	// 处理加载更多（包括问题图片以及答案部分）
	final void parseQuestion(JSONObject o) throws JSONException {
		AnswerItem ai = new AnswerItem();
		// Page 1 replaces everything: the list is cleared and the question is rebuilt as entry 0,
		// while later pages only append answers.
		if (page == 1) {
			items.clear();
			ai.uttererId = o.getString("uttererid");
			ai.articleId = o.getString("articleid");
			ai.content = o.getString("content");
			ai.utterer = o.getString("utterer");
			ai.face = o.getString("face");
			ai.sex = o.getString("sex");
			ai.imgs = TimeUtil.normalize(o.getString("imgs"));
			ai.discussCount = o.getString("discussCount");
			ai.time = o.getString("time");
			items.add(ai);
		}

		JSONArray array = o.getJSONArray("discuss");
		int length = array.length();
		// Ten or more answers in this batch turn pull-to-load on for a next page; fewer turn it
		// off.
		if (length >= 10) {
			questionList.setPullLoadEnable(true);
		} else {
			questionList.setPullLoadEnable(false);
		}
		if (length > 0) {
			for (int i = 0; i < length; i++) {
				JSONObject obj = array.getJSONObject(i);
				ai = new AnswerItem();
				ai.discussId = obj.getString("discussid");
				ai.uttererId = obj.getString("uttererid");
				ai.content = obj.getString("content");
				ai.utterer = obj.getString("utterer");
				ai.face = obj.getString("face");
				ai.sex = obj.getString("sex");
				ai.imgs = TimeUtil.normalize(obj.getString("imgs"));
				ai.praiseCount = obj.getString("priase");
				ai.praised = obj.getString("ispraised");
				ai.time = obj.getString("time");
				JSONArray reply = obj.getJSONArray("discussin");
				// An empty reply array is stored as null rather than as "[]", and
				// clickUserDiscussBut starts a fresh array when it sees null.
				if (reply.length() > 0) {
					ai.discussIn = reply.toString();
				} else {
					ai.discussIn = null;
				}
				items.add(ai);
			}

		}

		itemAdapter.notifyDataSetChanged();
	}

	/**
	 * Current answer page; parseQuestion treats 1 as a full reload.
	 */
	int page = 1;

	/**
	 * Index into items of the answer being replied to; clickUserDiscussBut reads it, so it must be
	 * set before a reply is sent.
	 */
	int position;

	public RelativeLayout userDiscussLayout;

	public EditText userDiscussEdit;

	private GridView expressionGrid;

	private ExpressionAdapter3 expressionAdapter;

	public LinearLayout expressionLayout;

	private Html.ImageGetter imageGetter;
	Html.ImageGetter expressionGetter;

	/**
	 * Written as the "to" field of the reply that clickUserDiscussBut adds locally.
	 */
	String replyTo;
	String replyUttererId = "";
	/**
	 * While set, the next reply goes to replyUttererId instead of the answer's author;
	 * clickUserDiscussBut clears it after one use.
	 */
	boolean replyPending = false;

	private int imageSize;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Neither request code nor result code is checked; any failure, including null data when
		// AnswerActivity closes without a result, ends in the catch and leaves the list unchanged.
		try {
			JSONObject o = new JSONObject(data.getStringExtra("obj"));
			AnswerItem ai = new AnswerItem();
			ai.discussId = o.getString("discussid");
			ai.content = o.getString("content");
			ai.utterer = o.getString("utterer");
			ai.face = o.getString("face");
			ai.sex = o.getString("sex");
			ai.imgs = TimeUtil.normalize(o.getString("imgs"));
			// A new answer starts with no praise.
			ai.praiseCount = "0";
			ai.praised = "";
			ai.time = o.getString("time");
			JSONArray reply = o.getJSONArray("discussin");
			if (reply.length() > 0) {
				ai.discussIn = reply.toString();
			} else {
				ai.discussIn = null;
			}
			items.add(1, ai);
			// 这儿1是因为问题本身占position 0
			itemAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	LayoutInflater inflater;

	public void clickUserDiscussBut(View v) {
		// Without a network this returns before touching the input, so the typed text is kept.
		if (!AndroidUtils.isNetworkAvailable(this)) {
			return;
		}

		String content = ExpressionUtil.toTagString(userDiscussEdit);
		// The box is cleared before the emptiness check, so empty input only shows the toast.
		userDiscussEdit.setText("");
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		userDiscussLayout.setVisibility(View.INVISIBLE);
		hideSoftInput();

		// The reply is addressed to the selected answer's author unless a reply to a specific user
		// is pending.
		String uttererid = items.get(position).uttererId;
		if (replyPending) {
			uttererid = replyUttererId;
			replyPending = false;
		}

		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "questiondiscussin"));
		values.add(new BasicNameValuePair("discussid",
				items.get(position).discussId));
		values.add(new BasicNameValuePair("uttererid", uttererid));
		values.add(new BasicNameValuePair("content", content));

		// The post's response is not awaited: the reply is added to the list right below either
		// way.
		new HttpRequester(this).post("http://203.0.113.10/api.php", values,
				new Detail2EmptyCallback(this));

		String json = items.get(position).discussIn;
		try {
			JSONArray arr = null;
			// Null means the answer has no replies yet, so a new array is started.
			if (json != null) {
				arr = new JSONArray(json);
			} else {
				arr = new JSONArray();
			}
			JSONObject obj = new JSONObject();
			// Name and id come from stored preferences and default to empty strings when not set.
			obj.put("utterer", AndroidUtils.getPreferences(context).getString(
					"userName", ""));
			obj.put("uttererid", AndroidUtils.getPreferences(context).getString(
					"uttererid", ""));
			obj.put("to", replyTo);
			obj.put("content", content);
			arr.put(obj);
			items.get(position).discussIn = arr.toString();
			itemAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clickUserDiscussExpressionBut(View v) {
		// Showing the emoji grid also hides the keyboard, so the two do not share the screen.
		if (expressionLayout.isShown()) {
			expressionLayout.setVisibility(View.GONE);
		} else {
			expressionLayout.setVisibility(View.VISIBLE);
			hideSoftInput();
		}
	}

	final void showSoftInput() {
		userDiscussEdit.setFocusable(true);
		userDiscussEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getApplication()
				.getSystemService(INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state, so calling this while the keyboard
		// is already up hides it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	final void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getApplication()
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(userDiscussEdit.getWindowToken(), 0);
	}

	private void startLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadQuestion();
	}

	/**
	 * Builds an empty reply line with 14sp text, 6px extra line spacing and a 6px right margin.
	 */
	final TextView createDiscussView() {
		TextView tv = new TextView(context);
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p2.setMargins(0, 0, 6, 0);
		tv.setLineSpacing(6.0f, 1.0f);
		tv.setTextSize(14.0f);
		tv.setLayoutParams(p2);
		return tv;
	}

	Context context;

	private void finishWithResult() {
		// The count is items.size() - 1 because entry 0 is the question; e.g. 6 entries give "5".
		// Result code 7 and the list position are set only when the answerCount extra does not end
		// with that number, so an unchanged count returns no result, and nothing is set when items
		// is empty.
		if (items.size() > 0) {
			String answerCount = getIntent().getStringExtra("answerCount");
			String count = (items.size() - 1) + "";
			if (!answerCount.endsWith(count)) {
				Intent i = new Intent();
				i.putExtra("position", getIntent().getIntExtra("position", 0));
				i.putExtra("answerCount", count);
				setResult(7, i);
			}
		}

		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

}

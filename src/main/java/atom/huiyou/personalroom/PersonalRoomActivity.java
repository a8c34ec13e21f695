/*
 * Shows another user's personal room: a profile panel plus three pull-to-refresh lists (posts,
 * cards and questions), and an input bar for commenting on, replying to or reposting a post.
 * onCreate sets up the views in a fixed order, then loadPersonalInfo sends the profile request and
 * the three list requests through one HttpRequester. The package-visible showUserInfo,
 * loadHuiYuList and loadArticles take the parsed JSON for the profile, post and question data. The
 * discuss state fields are not assigned in this class. clickUserDiscussBut reads them, changes the
 * selected post's local JSON at once and then posts to the server. onActivityResult copies changes
 * made in other screens back into the lists.
 */
package atom.huiyou.personalroom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.model.ArticleItem;
import atom.huiyou.model.Post;
import atom.huiyou.tools.TimeUtil;
import atom.huiyou.upload.ImageOptions;
import atom.huiyou.xlistview.XListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalRoomActivity extends BaseActivity {

	private RelativeLayout infoTab, huiYuTab, cardTab, questionTab;
	private TextView infoTabText, huiYuTabText, cardTabText, questionTabText;
	private Button addFriendButton;
	private GridView expressionGridView;
	/**
	 * Selected tab: teal background with white text; unselected tabs swap the two colours.
	 */
	public static final int COLOR_TEAL = Color.rgb(118, 199, 192);
	public static final int COLOR_WHITE = Color.rgb(255, 255, 255);
	public ProgressBar personalLoading, huiYuLoading, cardLoading,
			questionLoading;
	XListView cardListView, huiYuListView, questionListView;
	public StatusAdapter huiYuAdapter;
	ArticleCardAdapter cardAdapter;
	PersonalQuestionAdapter articleAdapter;
	LayoutInflater inflater;
	/**
	 * Page counters start at 1, and a page-1 result replaces the list instead of appending to it.
	 * articlePage drives the post list (requestArticles, loadHuiYuList) and questionPage drives
	 * articleList (loadQuestions, loadArticles).
	 */
	int articlePage = 1, cardPage = 1, questionPage = 1;
	private String userId, userName, sex, face, introduce, flag;
	private ExpressionGridAdapter expressionAdapter;
	public ArrayList<Post> huiYuList;
	/**
	 * One map per card row keyed by field name; result code 5 in onActivityResult updates the
	 * praise and comment counts at index itemFlag.
	 */
	List<HashMap<String, String>> itemMaps = new ArrayList<HashMap<String, String>>();
	ArrayList<ArticleItem> articleList = new ArrayList<ArticleItem>();
	/**
	 * itemIndex picks the post in huiYuList. discussType 0 comments on it, 1 replies to the
	 * comment at discussIndex addressed to replyTo, and 2 reposts it.
	 */
	public int itemIndex;
	public int discussIndex, discussType;
	/**
	 * True when the intent says so or when the stored uttererid equals the viewed id; it hides the
	 * add-friend button.
	 */
	public boolean isFromMe;
	public String replyTo;
	public RelativeLayout discussLayout;
	public LinearLayout expressionLayout;
	public EditText discussEdit;
	Html.ImageGetter imageGetter;
	Context context;

	/**
	 * 异步加载 个人资料
	 */
	private void loadPersonalInfo() {
		// The viewed user comes from the "id" extra; if it is empty, every spinner is hidden and
		// no request is sent, so all tabs stay empty.
		userId = getIntent().getStringExtra("id");
		if (TextUtils.isEmpty(userId)) {
			personalLoading.setVisibility(View.GONE);
			huiYuLoading.setVisibility(View.GONE);
			cardLoading.setVisibility(View.GONE);
			questionLoading.setVisibility(View.GONE);
			return;
		}
		// A single requester instance carries the profile request followed by the post, card and
		// question requests.
		HttpRequester requester = new HttpRequester(context);
		String url = "http://203.0.113.10/api.php?action=getinfo&userid="
				+ userId;
		requester.postUrl(url, new ProfileLoadCallback(this));

		requestArticles(requester);
		loadCards(requester);
		loadQuestions(requester);
	}

	/**
	 * The expression panel starts hidden and is toggled by clickUserDiscussExpressionBut.
	 */
	private void initDiscussViews() {
		inflater = LayoutInflater.from(this);
		discussLayout = (RelativeLayout) findViewById(R.id.userDiscussLayout);
		discussLayout.setOnClickListener(new HideInputClickListener(this));
		discussEdit = (EditText) findViewById(R.id.userDiscussEdit);
		discussEdit.setOnClickListener(new HideListClickListener(this));
		expressionLayout = (LinearLayout) findViewById(R.id.expressionLayout);
		expressionLayout.setVisibility(View.GONE);
		expressionGridView = (GridView) findViewById(R.id.expressionGridView);
		expressionAdapter = new ExpressionGridAdapter(this);
		expressionGridView.setAdapter(expressionAdapter);
		expressionGridView
				.setOnItemClickListener(new ExpressionClickListener(this));
	}

	/**
	 * Needs the list views found by findViews, so onCreate calls findViews first. Pull-to-load
	 * starts off on all three lists; for posts and questions it is turned on only when a loaded
	 * page has 10 or more records.
	 */
	private void initListViews() {
		huiYuList = new ArrayList<Post>();
		huiYuAdapter = new StatusAdapter(context, huiYuList);
		huiYuListView.setAdapter(huiYuAdapter);
		huiYuListView.setPullLoadEnable(false);
		huiYuListView.setPullRefreshEnable(true);
		huiYuListView
				.setXListViewListener(new LoadMoreRefreshListener(this));

		cardAdapter = new ArticleCardAdapter(this);
		cardListView.setAdapter(cardAdapter);
		cardListView
				.setOnItemClickListener(new BlogItemClickListener(this));

		cardListView.setPullLoadEnable(false);
		cardListView.setPullRefreshEnable(true);

		cardListView.setXListViewListener(new PagedListListener(this));
		imageGetter = new ActivityImageGetter(this);
		articleAdapter = new PersonalQuestionAdapter(this);
		questionListView.setAdapter(articleAdapter);

		questionListView.setPullLoadEnable(false);
		questionListView.setPullRefreshEnable(true);

		questionListView.setXListViewListener(new CountedListListener(this));

		questionListView
				.setOnItemClickListener(new QuestionItemClickListener(this));
	}

	/**
	 * The info tab starts highlighted and is the only visible panel, matching the styling clickTab
	 * applies to a selected tab.
	 */
	private void findViews() {
		addFriendButton = (Button) findViewById(R.id.addFriendRequestBtn);
		infoTabText = (TextView) findViewById(R.id.personInfo);
		huiYuTabText = (TextView) findViewById(R.id.personHuiYu);
		cardTabText = (TextView) findViewById(R.id.personCard);
		questionTabText = (TextView) findViewById(R.id.personQuestion);

		infoTabText.setBackgroundColor(COLOR_TEAL);
		infoTabText.setTextColor(COLOR_WHITE);

		huiYuListView = (XListView) findViewById(R.id.huiYuListView);
		cardListView = (XListView) findViewById(R.id.cardListView);
		questionListView = (XListView) findViewById(R.id.questionListView);

		personalLoading = (ProgressBar) findViewById(R.id.personalLoading);
		huiYuLoading = (ProgressBar) findViewById(R.id.huiYuLoading);
		cardLoading = (ProgressBar) findViewById(R.id.cardLoading);
		questionLoading = (ProgressBar) findViewById(R.id.questionLoading);

		infoTab = (RelativeLayout) findViewById(R.id.tab1);
		huiYuTab = (RelativeLayout) findViewById(R.id.tab2);
		cardTab = (RelativeLayout) findViewById(R.id.tab3);
		questionTab = (RelativeLayout) findViewById(R.id.tab4);

		infoTab.setVisibility(View.VISIBLE);
		huiYuTab.setVisibility(View.GONE);
		cardTab.setVisibility(View.GONE);
		questionTab.setVisibility(View.GONE);
	}

	/**
	 * finish is followed by the right-slide transition; both clickGoBack and onBackPressed come
	 * through here, so leaving always uses the same animation.
	 */
	private void exitActivity() {
		finish();
		this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	/**
	 * The positive button is labelled cancel (取消) and the negative button carries the delete
	 * action (删除), so deletion hangs off the negative slot.
	 */
	private void showDeleteFriendDialog() {
		String message = "\n确认删除该好友吗？\n";

		if ("".equals(message)) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("好友删除提示");
		builder.setMessage(message);
		builder.setPositiveButton("取消",
				new DismissDialogListener2(this));
		builder.setNegativeButton("删除",
				new ActivityRefreshDialogListener(this));
		builder.create().show();
	}

	/**
	 * Uses the userId read from the intent; the result goes to DeleteSuccessCallback.
	 */
	public void deleteFriend() {

		HttpRequester httpRequester = new HttpRequester(this);
		String url = "http://203.0.113.10/"
				+ "api.php?action=deletefriend&friendid=" + userId;
		httpRequester.postUrl(url, new DeleteSuccessCallback(this));
	}

	/**
	 * The branch is chosen by the button label that showUserInfo sets: "删除好友" (delete friend)
	 * appears when the server's isfriend is not "0". Any other label opens AddFriendActivity with
	 * the profile fields cached by showUserInfo, which are still null if the profile has not
	 * arrived yet.
	 */
	public void clickAddFriendRequest(View button) {
		Button clickedButton = (Button) button;
		if ("删除好友".equals(clickedButton.getText().toString())) {
			showDeleteFriendDialog();
		} else {
			Intent intent = new Intent(this, AddFriendActivity.class);
			intent.putExtra("name", userName);
			intent.putExtra("sex", sex);
			intent.putExtra("face", face);
			intent.putExtra("introduce", introduce);
			intent.putExtra("flag", flag);
			intent.putExtra("id", userId);
			// 传递个人资料
			startActivity(intent);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

	public void clickGoBack(View view) {
		exitActivity();
	}

	/**
	 * Resets all four labels to unselected colours, highlights the clicked one, hides every panel
	 * and then shows the panel matching the view id. An unknown id leaves every panel hidden. The
	 * view must be a TextView because of the cast.
	 */
	public void clickTab(View button) {
		infoTabText.setBackgroundColor(COLOR_WHITE);
		infoTabText.setTextColor(COLOR_TEAL);

		huiYuTabText.setBackgroundColor(COLOR_WHITE);
		huiYuTabText.setTextColor(COLOR_TEAL);

		cardTabText.setBackgroundColor(COLOR_WHITE);
		cardTabText.setTextColor(COLOR_TEAL);

		questionTabText.setBackgroundColor(COLOR_WHITE);
		questionTabText.setTextColor(COLOR_TEAL);

		button.setBackgroundColor(COLOR_TEAL);
		((TextView) button).setTextColor(COLOR_WHITE);

		infoTab.setVisibility(View.GONE);
		huiYuTab.setVisibility(View.GONE);
		cardTab.setVisibility(View.GONE);
		questionTab.setVisibility(View.GONE);

		switch (button.getId()) {
		case R.id.personInfo:
			infoTab.setVisibility(View.VISIBLE);
			break;
		case R.id.personHuiYu:
			huiYuTab.setVisibility(View.VISIBLE);
			break;
		case R.id.personCard:
			cardTab.setVisibility(View.VISIBLE);
			break;
		case R.id.personQuestion:
			questionTab.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * An empty array returns early and leaves the list and its pull-load state as they were. On
	 * page 1 the old posts are cleared first. Ten or more records enable pull-load, while 7
	 * records, for example, disable it as the last page.
	 */
	void loadHuiYuList(JSONArray recordArray) throws JSONException {
		if (recordArray.length() <= 0) {
			return;
		}
		if (articlePage == 1) {
			huiYuList.clear();
		}
		if (recordArray.length() >= 10) {
			huiYuListView.setPullLoadEnable(true);
		} else {
			huiYuListView.setPullLoadEnable(false);
		}
		for (int i = 0; i < recordArray.length(); i++) {
			Post item = TimeUtil.parsePost(recordArray.getJSONObject(i));
			huiYuList.add(item);
		}
		huiYuAdapter.notifyDataSetChanged();
	}


	/**
	 * Fills the info panel and caches userName, sex, flag, introduce and face for
	 * clickAddFriendRequest; getString throws JSONException if any key is missing.
	 */
	void showUserInfo(JSONObject jsonObject) throws JSONException {
		userId = getIntent().getStringExtra("id");

		((TextView) infoTab.findViewById(R.id.userName)).setText(jsonObject
				.getString("userName"));

		userName = jsonObject.getString("userName");

		((TextView) infoTab.findViewById(R.id.huiyouid)).setText(jsonObject
				.getString("loginid"));

		ImageView sexImage = ((ImageView) infoTab.findViewById(R.id.sexImage));

		// "男" (male) selects the boy icon; any other value, empty included, shows the girl icon.
		if ("男".equals(jsonObject.getString("sex"))) {
			sexImage.setImageResource(R.drawable.boy_icon);
		} else {
			sexImage.setImageResource(R.drawable.girl_icon);
		}

		sex = jsonObject.getString("sex");

		((TextView) infoTab.findViewById(R.id.university)).setText(jsonObject
				.getString("university"));

		((TextView) infoTab.findViewById(R.id.college)).setText(jsonObject
				.getString("college"));

		((TextView) infoTab.findViewById(R.id.grade)).setText(jsonObject
				.getString("grade"));

		LinearLayout layout = (LinearLayout) infoTab
				.findViewById(R.id.flagLayout);

		String flagStrings = TimeUtil.normalize(jsonObject.getString("flag"));
		TimeUtil.showFlags(context, layout, flagStrings);

		flag = flagStrings;

		introduce = jsonObject.getString("introduce");

		((TextView) infoTab.findViewById(R.id.introduceText))
				.setText(introduce);

		// Both branches enable the button. Only the label differs, and clickAddFriendRequest reads
		// that label back.
		if ("0".equals(jsonObject.getString("isfriend"))) {
			addFriendButton.setEnabled(true);
			addFriendButton.setText("申请加为好友");
		} else {
			addFriendButton.setEnabled(true);
			addFriendButton.setText("删除好友");
		}

		TextView interestText = (TextView) infoTab.findViewById(R.id.interest);

		StringBuffer buffer = new StringBuffer();

		// Interests come as text separated by semicolons, and each item is followed by two spaces:
		// "a;b" becomes "a  b  ". A null after normalize shows "暂无设置兴趣" (no interests set).
		String interests = TimeUtil.normalize(jsonObject.getString("interest"));
		if (interests != null) {
			String[] items = interests.split(";");
			if (items != null) {

				for (String string : items) {
					buffer.append(string + "  ");
				}
				interestText.setText(buffer.toString());
			} else {
				interestText.setText(interests);
			}

		} else {
			interestText.setText("暂无设置兴趣");
		}

		ImageView faceImage = (ImageView) infoTab.findViewById(R.id.faceImage);

		// The avatar is loaded from the "sml/" path with the face value, and the same value is
		// passed to the click listener.
		face = TimeUtil.normalize(jsonObject.getString("face"));
		faceImage.setOnClickListener(new ViewImageClickListener2(this, face));
		ImageLoader.getInstance().displayImage("http://203.0.113.10/" + "sml/" + face, faceImage);

		ImageView bg = (ImageView) infoTab.findViewById(R.id.faceImageLayout);

		String background = TimeUtil.normalize(jsonObject
				.getString("background"));

		// The background is skipped when it is null or the literal text "null", so the layout's
		// default image stays.
		if (background != null && !"null".equals(background)) {
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10/" + background, bg,
					ImageOptions.defaultOptions());
		}
	}

	/**
	 * Builds the local form of a new comment, which is appended to a post's remark array. The
	 * utterer fields come from preferences, while face, discussid and time are fixed values.
	 * discussin starts as the empty array text "[]", which the reply branch later extends. Returns
	 * null on JSONException.
	 */
	private String buildDiscussJson(String content) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("content", content);
			jsonObject.put("face", "face/test.png");
			jsonObject.put("utterer", AndroidUtils.getPreferences(this)
					.getString("userName", ""));
			jsonObject.put("uttererid", AndroidUtils.getPreferences(this)
					.getString("uttererid", ""));
			jsonObject.put("discussid", "0");
			jsonObject.put("time", "2014-10-11 18:28:56");
			jsonObject.put("discussin", "[]");

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject.toString();
	}

	/**
	 * Same shape as a comment, but carries "to" instead of discussid and discussin; it is stored
	 * inside a comment's discussin text.
	 */
	private String buildReplyJson(String content, String to) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("content", content);
			jsonObject.put("face", "face/test.png");
			jsonObject.put("utterer", AndroidUtils.getPreferences(this)
					.getString("userName", ""));
			jsonObject.put("uttererid", AndroidUtils.getPreferences(this)
					.getString("uttererid", ""));
			jsonObject.put("time", "2014-10-11 18:28:56");
			jsonObject.put("to", to);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject.toString();
	}

	/**
	 * Returns silently when there is no network. The edit box is cleared before the empty check,
	 * so an empty submission shows the toast with the box already blank.
	 */
	public void clickUserDiscussBut(View view) {
		if (!AndroidUtils.isNetworkAvailable(this)) {
			return;
		}
		String content = ExpressionUtil.toTagString(discussEdit);
		discussEdit.setText("");
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// itemIndex must be a valid index into huiYuList, or get throws.
		Post item = huiYuList.get(itemIndex);

		if (discussType == 0) {

			String articleId = item.getToken();
			String discussJson = buildDiscussJson(content);
			
			// The length of the local JSON goes to the callback together with the post.
			int retLength = discussJson.length();
			HttpRequester httpRequester = new HttpRequester(this);
			String remark = null;

			// remark holds JSON array text, and a comment is appended by replacing the trailing
			// "]": "[{a}]" becomes "[{a},{new}]". A remark of length 2 or less (null, "" or "[]")
			// starts a new array "[{new}]".
			if (item.getRemark() != null && item.getRemark().length() > 2) {
				String origin = item.getRemark();
				int length = origin.length();
				remark = origin.substring(0, length - 1) + "," + discussJson
						+ "]";
			} else {
				remark = "[" + discussJson + "]";
			}
			item.setRemark(remark);

			// The email field holds the comment count as a string and is bumped locally: "3"
			// becomes "4". Text that is not a number throws NumberFormatException.
			item.setEmail(Integer.valueOf(item.getEmail()).intValue() + 1 + "");

			// The adapter is refreshed before the request goes out, so the comment shows at once
			// whatever the server answers.
			huiYuAdapter.notifyDataSetChanged();

			String url = "http://203.0.113.10/api.php?action=discuss"
					+ "&articleid=" + articleId;

			httpRequester
					.postUrl(url, content, new DiscussCommentCallback(this, item,retLength));
		} else if (discussType == 1) {

			try {
				// Parses the post's remark and takes the comment at discussIndex. Its discussin
				// text is extended with the same trailing-bracket rule and written back at that
				// index, and the re-serialized array becomes the new remark.
				JSONArray discussJsonArray = new JSONArray(item.getRemark());

				JSONObject jsonObject = discussJsonArray.getJSONObject(discussIndex);
				String replyJson = buildReplyJson(content, replyTo);

				int retLength = replyJson.length();

				String discussin = jsonObject.getString("discussin");
				
				String replys = null;
				if (discussin!=null && discussin.length()>2) {
					int replyLength = discussin.length();
					replys = discussin.substring(0, replyLength - 1) + ","
							+ replyJson + "]";
				} else {
					replys = "[" + replyJson + "]";
				}

				jsonObject.put("discussin", replys);
				
				discussJsonArray.put(discussIndex, jsonObject);
				item.setRemark(discussJsonArray.toString());

				huiYuAdapter.notifyDataSetChanged();

				// The request uses the comment's own discussid and uttererid; a comment added
				// locally by branch 0 carries discussid "0".
				String url = "http://203.0.113.10/"
						+ "api.php?action=discussin&discussid="
						+ jsonObject.getString("discussid") + "&uttererid="
						+ jsonObject.getString("uttererid");


				HttpRequester httpRequester = new HttpRequester(this);

				httpRequester.postUrl(url, content, new ReplyCommentCallback(this));

			} catch (JSONException e) {
				// A malformed remark or a bad discussIndex is only printed; the input bar is still
				// hidden below.
				e.printStackTrace();
			}

		} else if (discussType == 2) {
			// If the post's status holds JSON, the repost targets its ret_articleid (the original
			// article); otherwise it targets the post's own token. Status text that fails to parse
			// shows "转发失败" (repost failed) and returns with the input bar still open.
			JSONObject curJsonObject = null;
			String status = item.getStatus();

			String articleId = null;
			try {
				if (status != null) {
					curJsonObject = new JSONObject(item.getStatus());
				}

				if (curJsonObject != null) {
					articleId = curJsonObject.getString("ret_articleid");
				} else {
					articleId = item.getToken();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(this, "转发失败", Toast.LENGTH_SHORT).show();
				return;
			}

			HttpRequester httpRequester = new HttpRequester(this);

			String url = "http://203.0.113.10/api.php?action=retweetaticle"
					+ "&retid=" + articleId;

			httpRequester.postUrl(url, content, new RepostCallback(this));
		}
		// Reached after every branch except the failed repost, including when discussType is none
		// of 0 to 2.
		discussLayout.setVisibility(View.INVISIBLE);
		hideKeyboard();
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getApplication()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(discussEdit.getWindowToken(), 0);
	}

	/**
	 * Shows or hides the expression panel, and opening it also hides the keyboard.
	 */
	public void clickUserDiscussExpressionBut(View view) {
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
		// Switches on resultCode, not requestCode. Codes 1, 5 and 7 read extras from data, so they
		// need a non-null Intent.
		switch (resultCode) {
		case 1:
			int position = data.getIntExtra("position", -1);
			// Code 1 swaps the returned Post into place; a missing position (-1) changes nothing.
			if (position != -1) {
				Post item = (Post) data.getSerializableExtra("itemInfo");
				huiYuList.remove(position);
				huiYuList.add(position, item);
				huiYuAdapter.notifyDataSetChanged();
			}

			break;
		case 5:
			String isPraised = data.getStringExtra("isPraised");
			String praiseCount = data.getStringExtra("praiseCount");
			String discussCount = data.getStringExtra("discussCount");
			// itemFlag defaults to 0, and isPraised is stored as "1" only when it equals "1"; any
			// other value, null included, stores "0".
			int itemFlag = data.getIntExtra("itemFlag", 0);
			((HashMap) itemMaps.get(itemFlag)).put("praise", praiseCount);
			((HashMap) itemMaps.get(itemFlag)).put("discussCount", discussCount);
			if ("1".equals(isPraised)) {
				((HashMap) itemMaps.get(itemFlag)).put("ispraised", "1");
			} else {
				((HashMap) itemMaps.get(itemFlag)).put("ispraised", "0");
			}
			cardAdapter.notifyDataSetChanged();
			break;

		case 7:
			// Code 7 copies the new answer count onto the question at that position; negative
			// positions are ignored.
			int i = data.getIntExtra("position", -1);
			if (i >= 0) {
				String answerCount = data.getStringExtra("answerCount");
				ArticleItem item2 = articleList.get(i);
				item2.discussCount = answerCount;
				articleAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The card page number comes from cardPage.
	 */
	void loadCards(HttpRequester requester) {
		String url = "http://203.0.113.10/"
				+ "api.php?action=getpublish&type=blogcard&peopleid=" + userId
				+ "&page=" + cardPage;

		requester.postUrl(url, new ArticleListCallback(this));
	}

	/**
	 * Fills articleList for the question tab under the same rules as loadHuiYuList, but counted by
	 * questionPage. An imgs value that is empty, "null" or null clears imageFlag; anything else
	 * sets it to "1".
	 */
	void loadArticles(JSONArray recordJsonArray) throws JSONException {

		int length = recordJsonArray.length();
		if (length <= 0) {
			return;
		}
		if (questionPage == 1) {
			articleList.clear();
		}
		if (length >= 10) {
			questionListView.setPullLoadEnable(true);
		} else {
			questionListView.setPullLoadEnable(false);
		}
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = recordJsonArray.getJSONObject(i);
			ArticleItem item = new ArticleItem();
			item.id = jsonObject.getString("articleid");
			item.title = jsonObject.getString("title");
			item.content = jsonObject.getString("content");
			item.sex = jsonObject.getString("sex");
			item.discussCount = jsonObject.getString("discussCount");
			item.userName = jsonObject.getString("utterer");
			String imgString = jsonObject.getString("imgs");
			if ("".equals(imgString) || "null".equals(imgString)
					|| imgString == null) {
				item.imageFlag = null;
			} else {
				item.imageFlag = "1";
			}
			articleList.add(item);
		}
		articleAdapter.notifyDataSetChanged();
	}

	/**
	 * The question page number comes from questionPage.
	 */
	void loadQuestions(HttpRequester requester) {

		String url = "http://203.0.113.10/"
				+ "api.php?action=getpublish&type=question&peopleid=" + userId
				+ "&page=" + questionPage;

		requester.postUrl(url, new ArticleRefreshCallback(this));
	}

	/**
	 * A general delete confirmation; the caller's listener runs on the negative (删除) button, and
	 * the positive one only dismisses.
	 */
	void showDeleteDialog(DialogInterface.OnClickListener listener) {
		String message = "\n确认删除？\n";

		if ("".equals(message)) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("删除提示");
		builder.setMessage(message);
		builder.setPositiveButton("取消", new DialogDismissListener(this));
		builder.setNegativeButton("删除", listener);
		builder.create().show();
	}

	@Override
	public void onBackPressed() {
		exitActivity();
	}

	/**
	 * The post page number comes from articlePage.
	 */
	final void requestArticles(HttpRequester requester) {
		String url = "http://203.0.113.10/"
				+ "api.php?action=getpublish&type=article&peopleid=" + userId
				+ "&page=" + articlePage;

		requester.postUrl(url, new PersonalRoomRequestCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalroom_main);
		// context must be set before the init calls, since the adapters, the requester and the
		// dialogs take it.
		context = this;

		// Viewing your own room is detected either by the explicit extra or by matching the stored
		// uttererid against the intent id.
		isFromMe = getIntent().getBooleanExtra("isFromMe", false) || AndroidUtils.getPreferences(this)
				.getString("uttererid", "").equals(getIntent().getStringExtra("id"));

		// Order matters: the discuss views first, then findViews, then initListViews, which uses
		// the list views that findViews found, and only then the network loads.
		initDiscussViews();

		findViews();

		initListViews();

		loadPersonalInfo();

		// Visibility is set once here; showUserInfo later changes only the button's label and
		// enabled state.
		if (isFromMe) {
			addFriendButton.setVisibility(View.GONE);
		} else {
			addFriendButton.setVisibility(View.VISIBLE);
		}
	}


}

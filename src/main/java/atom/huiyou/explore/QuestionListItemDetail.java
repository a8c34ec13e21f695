/*
 * Shows one question with its answer header and its discussion thread, and lets the user reply to
 * a discussion. loadAnswerDetail asks for the data, and its callback reaches the private
 * parseAnswer through dispatchAnswer. parseAnswer fills the answers list: index 0 is the question
 * header and every later index is a discussion, with its nested replies kept as a JSON string.
 * renderAnswers rebuilds the views from that list whenever it changes, whether after loading,
 * after a local reply, or after an answer comes back from AnswerActivity. On close,
 * finishWithResult reports the discussion count back to the list screen with result code 7.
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
import atom.huiyou.http.HttpRequester;
import atom.huiyou.util.image.ImageCompressor;
import atom.huiyou.model.AnswerItem;
import atom.huiyou.tools.TimeUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListItemDetail extends BaseActivity {

	private TextView userNameView, createTimeView, collegeView, contentView;
	private ImageView faceView;
	private ImageView sexIconView;
	private LinearLayout answerLayout, picLayout;
	LayoutInflater inflater;
	Context context;
	/**
	 * Side length in pixels of one thumbnail in the picture grid, worked out in onCreate from the
	 * screen width. addPictures relies on it being set first.
	 */
	private int imageSize;
	private Html.ImageGetter imageGetter,discussImageGetter;
	private GridView expressionGridView;
	private DetailExpressionGridAdapter expressionAdapter;
	private int margin = 6;
	public RelativeLayout userDiscussLayout;// 用户输入评论布局
	public EditText userDiscussEdit;// 输入评论
	public LinearLayout expressionLayout;

	/**
	 * Index 0 always holds the header entry and indexes 1 and up hold discussions. renderAnswers,
	 * clickAnswer and finishWithResult all depend on that layout.
	 */
	private ArrayList answers = new ArrayList();
	int selectedPosition = 0;
	/**
	 * selectedIndex picks the discussion in answers that clickUserDiscussBut replies to, and
	 * replyTo is the name written as the reply's "to". Both must be set before the send button is
	 * pressed.
	 */
	int selectedIndex;// 点击的回复位置
	String replyTo;// 回复对象

	/**
	 * The question id comes from the "questionid" extra, and the response goes to
	 * QuestionDetailCallback.
	 */
	private void loadAnswerDetail() {
		String articleid = getIntent().getStringExtra("questionid");
		String url = "http://203.0.113.1/api.php?action=anquestion&questionid=" + articleid;
		new HttpRequester(this).postUrl(url, new QuestionDetailCallback(this));
	}

	// 供加载回调调用
	static void dispatchAnswer(QuestionListItemDetail detail, JSONObject obj) throws JSONException {
		// This static bridge lets the callback class reach the private parseAnswer without
		// widening its access.
		detail.parseAnswer(obj);
	}

	/**
	 * A string containing ";" is treated as a list of image names and laid out as a grid of
	 * imageSize squares. Any other string is treated as one image shown at 1.5 times that size.
	 * Each tile shows a loading drawable until ImageLoader fills it in.
	 */
	private void addPictures(String imgsUrl, LinearLayout layout) {

		if (imgsUrl.contains(";")) {
			String[] imgUrls = imgsUrl.split(";");
			int size = imgUrls.length;

			boolean showMore = false;
			// Up to nine images are shown in full. With more than nine, only eight grid tiles are
			// built, and a ninth tile with a count overlay is added below. For example, 12 names
			// give 8 tiles plus an overlay reading "共12张".
			if (size > 9) {
				size = 8;
				showMore = true;
			}

			ArrayList imgList = new ArrayList();
			imgList.clear();

			ArrayList layouts = new ArrayList();// 一层九宫格
			// Rows are the size divided by three, rounded up. So 7 images give 3 rows, with one
			// image on the last row, and 8 images give 3 rows.
			int rows = size % 3 == 0 ? size / 3 : size / 3 + 1;// 有的一行只有2个
			for (int x = 0; x < rows; x++) {
				LinearLayout l = new LinearLayout(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, imageSize);
				layoutParams.setMargins(0, margin, 0, 0);
				l.setOrientation(LinearLayout.HORIZONTAL);
				l.setLayoutParams(layoutParams);
				layouts.add(l);
			}

			for (int i = 0; i < size; i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						imageSize, imageSize);
				lp.setMargins(0, 0, margin, 0);
				ImageView pic = new ImageView(context);
				pic.setLayoutParams(lp);
				pic.setImageResource(R.drawable.pic_loading2);
				imgList.add(pic);

				// Four images are placed two per row (i/2 gives rows 0 and 1) instead of 3 plus 1.
				// Every other count fills rows of three. The row count worked out above is 2 for
				// both layouts.
				if (size != 4) {
					((LinearLayout) layouts.get(i / 3)).addView(pic);
				} else {
					((LinearLayout) layouts.get(i / 2)).addView(pic);
				}

				ImageLoader.getInstance().displayImage("http://203.0.113.1/sml/"
								+ imgUrls[i], (ImageView) imgList.get(i));
			}

			for (int i = 0; i < layouts.size(); i++) {
				layout.addView((LinearLayout) layouts.get(i));
			}

			// The overlay tile shows the ninth image with a translucent bar and the total count.
			// It goes into row index 2, which always exists here because size was cut to 8, giving
			// 3 rows.
			if (showMore) {
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						imageSize, imageSize);
				lp1.setMargins(0, 0, margin, 0);
				ImageView pic = new ImageView(context);
				pic.setLayoutParams(lp1);
				pic.setImageResource(R.drawable.pic_loading2);
				imgList.add(pic);

				String url = "http://203.0.113.1/sml/" + imgUrls[8];
				ImageLoader.getInstance().displayImage(url, pic);

				RelativeLayout linearLayout = new RelativeLayout(context);
				linearLayout.setLayoutParams(lp1);
				linearLayout.addView(pic);
				TextView text = new TextView(context);
				text.setGravity(Gravity.CENTER);
				text.setBackgroundColor(Color.parseColor("#66000000"));
				text.setText("共" + imgUrls.length + "张");
				text.setTextColor(Color.WHITE);
				text.setTextSize(13);
				LinearLayout.LayoutParams textlp = new LinearLayout.LayoutParams(
						imageSize, 30);
				textlp.gravity = Gravity.BOTTOM;
				LinearLayout l = new LinearLayout(context);
				l.setLayoutParams(new LinearLayout.LayoutParams(imageSize,
						imageSize));
				l.addView(text, textlp);
				linearLayout.addView(l, imageSize, imageSize);

				LinearLayout linearLayout2 = (LinearLayout) layouts.get(2);
				linearLayout2.addView(linearLayout);
			}

			// Every tile, including the overlay one at index 8, gets a listener with its index,
			// the full ";"-joined string and the total image count. So tapping it can open the
			// whole set, not just the shown tiles.
			int count = imgUrls.length;
			for (int i = 0; i < imgList.size(); i++) {
				ImageView iv = (ImageView) imgList.get(i);
				iv.setOnClickListener(new ImageClickListener(this, imgsUrl, i, count));
			}
		} else {
			// A single image first looks for a local file in the internal directory, named after
			// the hash code of its URL, and decodes that. Only when that file is missing is the
			// image loaded over the network.
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(new LinearLayout.LayoutParams(
					(int) (imageSize * 1.5f), (int) (imageSize * 1.5)));
			iv.setImageResource(R.drawable.pic_loading2);
			layout.addView(iv);

			iv.setOnClickListener(new SingleImageClickListener(this, imgsUrl));

			String url = "http://203.0.113.1/sml/" + imgsUrl;
			File f = new File(AndroidUtils.getInternalDir(context), url.hashCode()
					+ "");
			if (f.exists()) {
				iv.setImageBitmap(ImageCompressor.decodeBitmap(f));
			} else {
				ImageLoader.getInstance().displayImage(url, iv);
			}

		}
	}

	/**
	 * The top-level object becomes entry 0 and each element of "discuss" is appended after it.
	 * parseAnswer adds to answers without clearing it first. Once all entries are in, the header
	 * is shown and everything is drawn.
	 */
	private void parseAnswer(JSONObject obj) throws JSONException {
		AnswerItem answer = new AnswerItem();
		answer.articleId = obj.getString("articleid");
		answer.content = obj.getString("content");
		answer.utterer = obj.getString("utterer");
		answer.face = obj.getString("face");
		answer.sex = obj.getString("sex");
		answer.imgs = TimeUtil.normalize(obj.getString("imgs"));
		answer.discussCount = obj.getString("discussCount");
		answer.time = obj.getString("time");
		answers.add(answer);

		JSONArray discusses = obj.getJSONArray("discuss");
		int count = discusses.length();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				JSONObject item = discusses.getJSONObject(i);

				AnswerItem discuss = new AnswerItem();
				discuss.discussId = item.getString("discussid");
				discuss.uttererId = item.getString("uttererid");
				discuss.content = item.getString("content");
				discuss.utterer = item.getString("utterer");
				discuss.face = item.getString("face");
				discuss.sex = item.getString("sex");
				discuss.imgs = TimeUtil.normalize(item.getString("imgs"));
				discuss.praiseCount = item.getString("priase");
				discuss.praised = item.getString("ispraised");
				discuss.time = item.getString("time");

				// An empty "discussin" array is stored as null, and renderAnswers then hides the
				// nested reply area. A non-empty one is kept as JSON text and parsed again on each
				// render.
				JSONArray reply = item.getJSONArray("discussin");
				if (reply.length() > 0) {
					discuss.discussIn = reply.toString();
				} else {
					discuss.discussIn = null;
				}
				answers.add(discuss);
			}
		}
		// The header views were hidden in onCreate until this data arrived.
		setDetailHidden(false);
		renderAnswers();
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the header keeps its space while hidden and the layout
	 * does not jump when it appears.
	 */
	private void setDetailHidden(boolean hidden) {
		if(hidden) {
			userNameView.setVisibility(View.INVISIBLE);
			createTimeView.setVisibility(View.INVISIBLE);
			collegeView.setVisibility(View.INVISIBLE);
			contentView.setVisibility(View.INVISIBLE);
			faceView.setVisibility(View.INVISIBLE);
			sexIconView.setVisibility(View.INVISIBLE);
		} else {
			userNameView.setVisibility(View.VISIBLE);
			createTimeView.setVisibility(View.VISIBLE);
			collegeView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.VISIBLE);
			faceView.setVisibility(View.VISIBLE);
			sexIconView.setVisibility(View.VISIBLE);
		}
	}

	public final int typeOne = 1;
	public final int typeTwo = 2;
	public final int typeThree = 3;
	/**
	 * Each call removes all discussion rows and inflates them again from answers. Callers can
	 * therefore change the list in any way and just call this again. Entry 0 writes into the fixed
	 * header views and never into answerLayout.
	 */
	private void renderAnswers() throws JSONException {
		int size = answers.size();
		if (size > 0) {
			answerLayout.removeAllViews();
			for (int i = 0; i < size; i++) {
				// The header's picture area is cleared before it is filled again, so repeated
				// renders do not stack duplicate pictures. A null imgs hides the area entirely.
				if (i == 0) {
					AnswerItem answer = (AnswerItem) answers.get(0);
					userNameView.setText(answer.utterer);
					createTimeView.setText(answer.time);
					ExpressionUtil.showExpressionText(contentView, answer.content, context);
					collegeView.setText("");
					if ("男".equals(answer.sex)) {
						sexIconView.setImageResource(R.drawable.boy_icon);
					} else {
						sexIconView.setImageResource(R.drawable.girl_icon);
					}

					faceView.setOnClickListener(new Detail2CopyTextListener(this, answer));
					userNameView.setOnClickListener(new Detail2CopyTextListenerB(this, answer));
					ImageLoader.getInstance().displayImage("http://203.0.113.1/sml/"
							+ answer.face, faceView);

					picLayout.setVisibility(View.VISIBLE);
					picLayout.removeAllViews();

					if (answer.imgs != null) {
						addPictures(answer.imgs, picLayout);
					} else {
						picLayout.setVisibility(View.GONE);// 木有任何图
					}
				} else if (i > 0) {
					AnswerItem discuss = (AnswerItem) answers.get(i);

					// Each discussion gets a freshly inflated row. Its tap listeners get the
					// discussion object and its index i, so a reply can later be tied back to
					// answers.get(i).
					RelativeLayout answerView = (RelativeLayout) inflater
							.inflate(R.layout.explore_question_item_detail_discuss_item, null);
					answerLayout.addView(answerView);
					ImageView face = (ImageView) answerView.findViewById(R.id.face);
					face.setOnClickListener(new Detail2CopyTextListenerC(this, discuss));
					TextView userName = (TextView) answerView.findViewById(R.id.userName);
					userName.setOnClickListener(new DetailCopyTextListener(this, discuss));
					TextView praiseCount = (TextView) answerView.findViewById(R.id.praiseCount);
					TextView createTime = (TextView) answerView.findViewById(R.id.createTime);
					TextView college = (TextView) answerView.findViewById(R.id.college);
					TextView content = (TextView) answerView.findViewById(R.id.content);
					ImageView sexIcon = (ImageView) answerView.findViewById(R.id.sexIcon);
					ImageView priaseImage = (ImageView) answerView.findViewById(R.id.praiseImage);

					LinearLayout pLayout = (LinearLayout) answerView.findViewById(R.id.picLayout);
					pLayout.setVisibility(View.VISIBLE);
					pLayout.removeAllViews();

					if (discuss.imgs != null) {
						addPictures(discuss.imgs, pLayout);
					} else {
						pLayout.setVisibility(View.GONE);// 木有任何图
					}

					praiseCount.setText(discuss.praiseCount);
					//赞
					if("1".equals(discuss.praised)){
						priaseImage.setImageResource(R.drawable.praised);
					} else {
						priaseImage.setImageResource(R.drawable.praise_normal);
					}
					priaseImage.setOnClickListener(new PraiseClickListener2(this, discuss, priaseImage, praiseCount));
					//评论
					content.setOnClickListener(new ReplyClickListener2(this, discuss, i));
					userName.setText(discuss.utterer);
					content.setText(Html.fromHtml(ExpressionUtil.tagsToHtml(discuss.content), discussImageGetter, null));
					college.setText("");
					if ("男".equals(discuss.sex)) {
						sexIcon.setImageResource(R.drawable.boy_icon);
					} else {
						sexIcon.setImageResource(R.drawable.girl_icon);
					}

					createTime.setText(discuss.time);
					if ("1".equals(discuss.praised)) {
						priaseImage.setImageResource(R.drawable.praised);
					} else {
						priaseImage.setImageResource(R.drawable.praise_normal);
					}

					ImageLoader.getInstance().displayImage("http://203.0.113.1/sml/"
							+ discuss.face, face);

					LinearLayout discussInLayout = (LinearLayout) answerView.findViewById(R.id.discussInLayout);
					String discussInStr = discuss.discussIn;
					// Nested replies are parsed from the stored JSON text. Each reply becomes a
					// clickable line that targets the same discussion index i with the reply
					// author's name.
					if (discussInStr != null) {
						discussInLayout.setVisibility(View.VISIBLE);
						JSONArray discussJsonArray = new JSONArray(discussInStr);
						int len = discussJsonArray.length();
						for (int j = 0; j < len; j++) {
							JSONObject discussJson = discussJsonArray.getJSONObject(j);
							String uttererLeft = discussJson.getString("utterer");
							String uttererRight = discussJson.getString("to");
							String commetnContent = discussJson.getString("content");
							TextView t = createDiscussTextView();
							t.setOnClickListener(new ReplyToNameClickListener(this, uttererLeft, i));
							// Both names are HTML-encoded before being wrapped in font tags, so
							// characters such as < in a name show as text instead of being read as
							// markup. The content goes through tagsToHtml, and discussImageGetter
							// turns its image tags into small emoji.
							t.setText(
									Html.fromHtml("<font color='" + "#E2534A" + "'>"
											+ TextUtils.htmlEncode(uttererLeft) + "</font>" + "    回复 " + "<font color='"
											+ "#E2534A" + "'>" + TextUtils.htmlEncode(uttererRight) + " : " + "</font>"
											+ ExpressionUtil.tagsToHtml(commetnContent), discussImageGetter, null));
							discussInLayout.addView(t);
						}
					} else {
						discussInLayout.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	//用户输入发表评论按钮
	public void clickUserDiscussBut(View v) {
		// With no network the tap does nothing: the text stays in the box and no message is shown.
		if (AndroidUtils.isNetworkAvailable(this)) {
		
			// The input is read as tag text and then cleared before it is checked. So even an
			// empty submission clears the box.
			String content = ExpressionUtil.toTagString(userDiscussEdit);
			userDiscussEdit.setText("");
			
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			} else {// 发布讨论
				// The request sends the discussion id and author id of the entry at selectedIndex,
				// with the text in the body. The reply is then added to the screen locally at
				// once, without waiting for a response from EmptyDetailCallback.
				userDiscussLayout.setVisibility(View.INVISIBLE);
				hideKeyboard();
				//回复一个人
				String url = "http://203.0.113.1/api.php?action=questiondiscussin" + "&discussid="
						+ ((AnswerItem) answers.get(selectedIndex)).discussId + "&uttererid=" + ((AnswerItem) answers.get(selectedIndex)).uttererId;
				new HttpRequester(this).postUrl(url, content, new EmptyDetailCallback(this));
				// The reply is appended to that discussion's nested JSON, starting a new array
				// when there were none. The author name and id come from stored preferences, with
				// "" as the default. Re-rendering then shows the new line with no reload.
				String discussIn = ((AnswerItem) answers.get(selectedIndex)).discussIn;
				try {
					JSONArray arr = null;
					if (discussIn != null) {
						arr = new JSONArray(discussIn);
					} else {
						arr = new JSONArray();
					}
					JSONObject obj = new JSONObject();
					obj.put("utterer", AndroidUtils.getPreferences(context)
							.getString("userName", ""));
					obj.put("uttererid", AndroidUtils.getPreferences(context)
							.getString("uttererid", ""));
					obj.put("to", replyTo);
					obj.put("content", content);
					arr.put(obj);
					((AnswerItem) answers.get(selectedIndex)).discussIn = arr.toString();
					renderAnswers();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	//收起或显示表情表
	public void clickUserDiscussExpressionBut(View v) {
		// Opening the emoji panel also closes the soft keyboard, so the two never take up the
		// screen together.
		if (expressionLayout.isShown()) {
			expressionLayout.setVisibility(View.GONE);
		} else {
			expressionLayout.setVisibility(View.VISIBLE);
			hideKeyboard();
		}
	}

	/**
	 * Makes the reply box focusable and focused, then toggles the soft keyboard so the user can
	 * type at once.
	 */
	final void focusDiscussInput() {
		userDiscussEdit.setFocusable(true);
		userDiscussEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getApplication()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	//回复
	private TextView createDiscussTextView() {
		// Builds the view for one nested reply: full width with a 6-pixel right margin and 6
		// pixels of extra line spacing.
		TextView t = new TextView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 6, 0);
		t.setLineSpacing(6, 1);// 行间距
		t.setTextSize(14);
		t.setLayoutParams(lp);
		return t;
	}

	private void bindViews() {
		userNameView = (TextView) findViewById(R.id.userName);
		createTimeView = (TextView) findViewById(R.id.createTime);
		collegeView = (TextView) findViewById(R.id.college);
		contentView = (TextView) findViewById(R.id.content);
		faceView = (ImageView) findViewById(R.id.face);
		sexIconView = (ImageView) findViewById(R.id.sexIcon);
		answerLayout = (LinearLayout) findViewById(R.id.answerLayout);
		picLayout = (LinearLayout) findViewById(R.id.picLayout);
	}

	/**
	 * Uses the reply box's window token, so it only works once userDiscussEdit has been bound in
	 * onCreate.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getApplication()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(userDiscussEdit.getWindowToken(), 0);
	}

	//结束界面动画，返回数据置列表
	private void finishWithResult() {
		// Discussions are the entries after index 0, so realCount is size minus one. Result 7 is
		// sent only when the incoming "answerCount" text does not end with that number. For
		// example, "3" with 5 entries gives realCount "4", so the list screen receives position
		// and "4". With 4 entries it receives nothing.
		if (answers.size() > 0) {
			String answerCount = getIntent().getStringExtra("answerCount");
			String realCount = (answers.size() - 1) + "";
			if (!answerCount.endsWith(realCount)) {
				Intent data = new Intent();
				data.putExtra("position", getIntent().getIntExtra("position", 0));
				data.putExtra("answerCount", (answers.size() - 1) + "");
				setResult(7, data);
			}
		}
		this.finish();
		this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public void back(View v) {
		finishWithResult();
	}

	public void clickAnswer(View v) {
		// Needs the loaded header, because the article id comes from entry 0. Before the data
		// arrives the tap is ignored.
		if (answers.isEmpty()) {
			return;
		}
		Intent intent = new Intent(this, AnswerActivity.class);
		intent.putExtra("articleid", ((AnswerItem) answers.get(0)).articleId);
		this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
		// Uses request code 1. The answer posted there comes back through onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is treated as a new discussion in the "obj" extra, whatever the request or
		// result code. A missing or badly formed extra throws, is caught here and only printed, so
		// the screen stays as it was.
		try {
			JSONObject obj = new JSONObject(data.getStringExtra("obj"));
			AnswerItem discuss = new AnswerItem();
			discuss.discussId = obj.getString("discussid");
			discuss.content = obj.getString("content");
			discuss.utterer = obj.getString("utterer");
			discuss.face = obj.getString("face");
			discuss.sex = obj.getString("sex");
			discuss.imgs = TimeUtil.normalize(obj.getString("imgs"));
			discuss.praiseCount = "0";
			discuss.praised = "";
			discuss.time = obj.getString("time");
			JSONArray arr = obj.getJSONArray("discussin");
			if (arr.length() > 0) {
				discuss.discussIn = arr.toString();
			} else {
				discuss.discussIn = null;
			}
			// Inserting at index 1 keeps the header at 0 and puts the newest discussion at the top
			// of the thread.
			answers.add(1, discuss);
			renderAnswers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explore_question_item_detail);
		context = this;
		inflater = LayoutInflater.from(this);
		imageGetter = new DetailEmojiGetter(this);
		discussImageGetter = new DetailEmojiGetterSmall(this);
		context = this;
		// Three thumbnails fit across the width minus 80dp of padding. For example, a 1080-pixel
		// screen at density 3 gives (1080 - 240) / 3 = 280 pixels per image.
		imageSize = (int) ((AndroidUtils.getScreenSize(context)[0] - 80 * context
				.getResources().getDisplayMetrics().density) / 3);

		bindViews();
		// imageSize and the header views must be ready before loading, because parseAnswer draws
		// with them.
		loadAnswerDetail();

		userDiscussLayout = (RelativeLayout) findViewById(R.id.userDiscussLayout);
		userDiscussLayout.setOnClickListener(new HideReplyClickListener(this));

		userDiscussEdit = (EditText) findViewById(R.id.userDiscussEdit);
		userDiscussEdit.setOnClickListener(new HideEmojiPanelListener(this));
		// 初始化表情表
		expressionLayout = (LinearLayout) findViewById(R.id.expressionLayout);
		expressionLayout.setVisibility(View.GONE);// 默认不要显示
		expressionGridView = (GridView) findViewById(R.id.expressionGridView);
		expressionAdapter = new DetailExpressionGridAdapter(this);
		expressionGridView.setAdapter(expressionAdapter);
		expressionGridView.setOnItemClickListener(new EmojiItemClickListener(this));

		// Keeps the header fields hidden until parseAnswer shows them together with the loaded
		// data.
		setDetailHidden(true);
	}

}

/*
 * Home screen holding five tab pages in one pager: the post feed, explore entries, IM
 * conversations, notification categories and the user's profile, with a bottom bar that switches
 * between them. onCreate builds everything in a fixed order (findViews, initViewPager,
 * initTabState, initTabViews, loadInitialData), then logs into IM and registers a push listener.
 * The feed shows one list, `articles`, which is shared with FeedAdapter and refilled from a cache
 * for each category, chosen by currentCategory and currentUrl. The comment box is driven by
 * selectedPosition, replyMode and the reply indexes, which are set before clickUserDiscussBut
 * runs. Child screens report back through onActivityResult, keyed on the result code.
 */
package atom.huiyou.huiyou;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.article.FeedAdapter;
import atom.huiyou.chat.FriendsListActivity;
import atom.huiyou.chat.Notifications;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.db.FriendDao;
import atom.huiyou.db.HuiyouDb;
import atom.huiyou.db.PushDao;
import atom.huiyou.explore.ActivityListActivity;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.explore.BlogListActivity;
import atom.huiyou.explore.PeopleAroundActivity;
import atom.huiyou.explore.QuestionTypeListActivity;
import atom.huiyou.explore.SearchActivity;
import atom.huiyou.explore.StartListActivity;
import atom.huiyou.explore.SystemListActivity;
import atom.huiyou.expression.ExpressionUtil;
import atom.huiyou.http.HttpRequester;
import atom.huiyou.model.Post;
import atom.huiyou.my.view.MyViewPager;
import atom.huiyou.personalroom.PersonalRoomActivity;
import atom.huiyou.shejiao.PublishHuiYuActivity;
import atom.huiyou.tabmy.MyCollectHuiYuActivity;
import atom.huiyou.tabmy.MyDraftBoxActivity;
import atom.huiyou.tabmy.MyPersonDataModifyActivity;
import atom.huiyou.tabmy.MyPictureActivity;
import atom.huiyou.tabmy.MyPraise;
import atom.huiyou.tabmy.MySettings;
import atom.huiyou.tools.TimeUtil;
import atom.huiyou.upload.ImageOptions;
import atom.huiyou.upload.UpdateChecker;
import atom.huiyou.xlistview.XListView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMainActicity extends BaseActivity {

	/**
	 * rgb(118, 199, 192) is the same colour as the hex #76C7C0 used for selected tab text and
	 * filter highlights.
	 */
	public static final int whiteColor =Color.rgb(255, 255, 255);
	public static final int tealColor =Color.rgb(118, 199, 192);

	private ImageView myTabIcon;
	private TextView shejiaoTabText;
	private TextView exploreTabText;
	private TextView friendsTabText;
	private TextView notifyTabText;
	private TextView myTabText;
	private Context context;
	private TextView playgroundText;
	private TextView schoolText;
	private TextView friendText;
	/**
	 * Feed list; pull-to-load is turned on only when the data shown can have a further page.
	 */
	XListView articleListView;
	/**
	 * Page counters for each category; showArticles resets the one for the active category to 1,
	 * and a category switch copies it into currentPage.
	 */
	int recommendPage;
	private GridView expressionGridView;
	private ExpressionGridAdapter expressionAdapter;
	LayoutInflater layoutInflater;
	private ImageView publishButton;
	public RelativeLayout loadingLayout;
	String currentUrl;
	RelativeLayout cloudLayout;
	LinearLayout cloudLayoutAnim;
	TextView chatRedCircle;
	private TextView notifyRedCircle;
	TextView exploreRedCircle;
	NotifyListAdapter systemNotifyAdapter;
	SharedPreferences userPreferences;
	ImageView faceImage;
	private ImageView sexImage;
	private TextView userNameText;
	LinearLayout flagLayout;
	private TextView collectCountText;
	private TextView draftCountText;
	private ListView sessionListView;
	ConversationListAdapter sessionAdapter;
	HashMap<Integer, Integer> soundMap;
	SoundPool soundPool;
	TextView activityRedCircle;
	public RelativeLayout discussLayout;
	public EditText discussEdit;
	public LinearLayout expressionLayout;
	/**
	 * Index into `articles` of the post the comment box acts on; clickUserDiscussBut reads it
	 * without a bounds check, so it must be set before the box is used.
	 */
	public int selectedPosition;
	/**
	 * Sent as the "to" field of a reply built by buildReplyJson.
	 */
	public String replyToId;
	/**
	 * Index into the post's remark JSON array of the comment being replied to.
	 */
	public int replyIndex;
	/**
	 * Index into that comment's discussin array; read only while isReplyToInner is true.
	 */
	public int replyInnerIndex;
	public ArrayList<Post> articles;
	public FeedAdapter articleAdapter;
	/**
	 * 0 posts a new comment, 1 replies to a comment, 2 forwards the post; any other value sends
	 * nothing but still hides the box.
	 */
	public int replyMode;
	/**
	 * Reset to false after each inner reply, so the next reply goes to the top-level comment
	 * unless it is set again.
	 */
	public boolean isReplyToInner = false;
	private ImageView shejiaoTabIcon;
	private ImageView exploreTabIcon;
	private ImageView friendsTabIcon;
	private ImageView notifyTabIcon;
	private ViewPagerAdapter tabPagerAdapter;
	private MyViewPager mainPager;
	/**
	 * Pages in pager order; index i is bottom tab i + 1, which is why clickTab uses currentTab -
	 * 1.
	 */
	ArrayList<View> tabViews;
	/**
	 * 1-based tab number, 1 to 5; only these values highlight a tab in selectTab.
	 */
	int currentTab = 1;
	private LinearLayout shejiaoTabLayout;
	private RelativeLayout exploreTabLayout;
	private RelativeLayout friendsTabLayout;
	private RelativeLayout notifyTabLayout;
	private LinearLayout myTabLayout;
	List<YWConversation> conversations = new ArrayList<YWConversation>();
	/**
	 * Cache of the friend category's posts, reused when the user switches back so no request is
	 * needed.
	 */
	public ArrayList friendArticles = new ArrayList();

	public ArrayList schoolArticles = new ArrayList();
	public ArrayList recommendArticles = new ArrayList();
	/**
	 * Page of the active category, copied from its per-category counter on every category switch.
	 */
	int currentPage = 1;
	int friendPage = 1;
	int schoolPage = 1;
	/**
	 * 0 is friend, 1 is school, 2 is recommend; it starts at 2 to match the recommend URL set in
	 * loadInitialData.
	 */
	int currentCategory = 2;
	/**
	 * A category name and "&page=" are appended to form currentUrl, and the page number is
	 * appended last.
	 */
	private String baseUrl = "http://203.0.113.10/api.php?action=article&community=";
	private List pendingItems = new ArrayList();
	List<Notifications> notifications = new ArrayList<Notifications>();
	public ConversationManager imConversations = new ConversationManager();
	private int collectCount = 0;

	private int unusedCounter = 0;
	private int draftCount = 0;
	YWIMKit imKit = null;
	
	/**
	 * Set by the first back press that reaches the exit branch of onBackPressed; a second press
	 * while it is true closes the screen.
	 */
	boolean exitPrompted = false;
	/**
	 * Toggled by taps on the first tab; any other tab clears it.
	 */
	boolean tabOneRefreshing = false;

	/**
	 * Builds a new comment in the shape of the entries already stored in a post's remark array, so
	 * the adapter can show it before the server replies. Only content and utterer vary; face,
	 * discussid, time and discussin are fixed values. Returns null if a put throws JSONException.
	 */
	private String buildMessageJson(String content) {
		JSONObject messageObj = new JSONObject();
		try {
			messageObj.put("content", content);
			messageObj.put("face", "face/test.png");
			messageObj.put("utterer", AndroidUtils.getPreferences(this)
							.getString("userName", ""));
			messageObj.put("discussid", "0");
			messageObj.put("time", "2014-10-11 18:28:56");
			messageObj.put("discussin", "[]");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return messageObj.toString();
	}

	/**
	 * Builds a reply entry for a comment's discussin array, like buildMessageJson but with the
	 * user's uttererid and a "to" field; it has no discussid or nested list. Returns null on
	 * JSONException.
	 */
	private String buildReplyJson(String content, String replyToName) {
		JSONObject commentObj = new JSONObject();
		try {
			commentObj.put("content", content);
			commentObj.put("face", "face/test.png");
			commentObj.put("utterer", AndroidUtils.getPreferences(this)
							.getString("userName", ""));
			commentObj.put("uttererid", AndroidUtils.getPreferences(this)
							.getString("uttererid", ""));
			commentObj.put("time", "2014-10-11 18:28:56");
			commentObj.put("to", replyToName);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return commentObj.toString();
	}

	/**
	 * Replaces the shown feed with a freshly loaded first page and stores it as the cache for the
	 * active category.
	 */
	void showArticles(JSONArray objArr) throws JSONException {
		articles.clear();
        // A page of 10 or more items is taken to have a next page: 10 items turn pull-to-load on,
        // 7 items turn it off.
        if(objArr.length() >= 10){
        	articleListView.setPullLoadEnable(true);
        }else{
        	articleListView.setPullLoadEnable(false);
        }
		for (int i = 0; i < objArr.length(); i++) {
			JSONObject obj = objArr.getJSONObject(i);
			// Each element becomes a Post through TimeUtil.parsePost; a non-object element makes
			// getJSONObject throw, and the exception leaves the method with `articles` partly
			// filled.
			Post article = TimeUtil.parsePost(obj);
			articles.add(article);
		}

		// 缓存数据
		switch (currentCategory) {
		case 0:
			friendArticles.clear();
			friendArticles.addAll(articles);
			friendPage = 1;
			break;
		case 1:
			schoolArticles.clear();
			schoolArticles.addAll(articles);
			schoolPage = 1;
			break;
		case 2:
			recommendArticles.clear();
			recommendArticles.addAll(articles);
			recommendPage = 1;
			break;
		}
		articleAdapter.notifyDataSetChanged();
	}

	/*
	 * 加载初始数据
	 */
	private void loadInitialData() {
		showLoading();
		HttpRequester http = new HttpRequester(this);
		currentUrl = baseUrl + "recommend" + "&page=";
		// Appending 1 to currentUrl asks for the first page of the recommend category.
		http.postUrl(currentUrl + 1, new ArticleLoadMoreCallback(this));
		updateDraftCount(); // 更新草稿箱数量
		loadUnlineNotify();
		loadActivities();
	}

	/**
	 * Always asks for page 1 of whatever currentUrl holds. It relies on loadInitialData or a
	 * category switch having set currentUrl first.
	 */
	final void refreshList() {
		HttpRequester http = new HttpRequester(this);
		http.postUrl(currentUrl + 1, new ArticleRefreshCallback(this));

	}

	/**
	 * Grows the menu from zero to full size over 200 ms, pivoting on a point 8% across its width
	 * at its top edge. Both the dimming overlay and the animated panel are made visible first, so
	 * the animation is seen.
	 */
	private void showCloudMenu(){
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.08f, Animation.RELATIVE_TO_SELF, 0.0f);  
		scaleAnimation.setDuration(200);
		cloudLayout.setVisibility(View.VISIBLE);
		cloudLayoutAnim.setVisibility(View.VISIBLE);
		cloudLayoutAnim.startAnimation(scaleAnimation);
	}

	/**
	 * Plays the reverse of showCloudMenu's animation. It does not change visibility itself; it
	 * attaches a HideAnimationListener to the animation it has started.
	 */
	final void hideCloudMenu(){
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.08f, Animation.RELATIVE_TO_SELF, 0.0f);  
		scaleAnimation.setDuration(200);
		cloudLayoutAnim.startAnimation(scaleAnimation);
		
		scaleAnimation.setAnimationListener(new HideAnimationListener(this));
	}
	
	/**
	 * Uses discussEdit's window token, so it works only after findViews has set discussEdit.
	 */
	final void hideKeyboard(){
		InputMethodManager inputimm = (InputMethodManager) this.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);    
		inputimm.hideSoftInputFromWindow(discussEdit.getWindowToken(), 0);
	}
	
	/**
	 * Hides the loading overlay; it has package visibility so other classes in the package can
	 * call it.
	 */
	final void clearState() {
		loadingLayout.setVisibility(View.GONE);
	}

	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Counts this user's rows in draft_box by walking the cursor and shows the count in brackets,
	 * e.g. 3 rows show "(3)". If the query or the database throws, the exception is printed and
	 * the count reached so far is used; that is 0 if the query never ran.
	 */
	private void updateDraftCount() {
		int count = 0;
		try {
			String uttererId = AndroidUtils.getPreferences(this).getString(
					"uttererid", "");
			SQLiteDatabase db = HuiyouDb.getInstance().reopenDatabase();
			Cursor cursor = db.query("draft_box", null,
					"userId=?",
					new String[] { uttererId }, null, null, null);
			while (cursor.moveToNext()) {
				count++;
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		draftCount = count;
		draftCountText.setText("(" + draftCount + ")");
	}

	/**
	 * Splits the "flag" preference on ';' and adds one label per part, so "a;b" gives two labels.
	 * An empty or missing preference still gives one empty label, because splitting "" returns a
	 * one-element array.
	 */
	private void addFlagViews(){
		String flag = AndroidUtils.getPreferences(this).getString("flag", "");
		String[] displayFlags = flag.split(";");
		if(displayFlags == null){
			TextView[] textViews = TimeUtil.createFlagViews(this, 1);
			textViews[0].setText(flag);
			flagLayout.addView(textViews[0]);
		}else{
			TextView[] textViews = TimeUtil.createFlagViews(this, displayFlags.length);
			for(int i = 0;i < displayFlags.length;i ++){
				textViews[i].setText(displayFlags[i]);
				flagLayout.addView(textViews[i]);
			}			
		}
	}
	
	/**
	 * Binds the views inside each inflated page and sets up their adapters; it must run after
	 * initViewPager, because it reads tabViews by index 0 to 4. The feed adapter shares the
	 * `articles` list, and pull-to-load stays off until data arrives.
	 */
	private void initTabViews() {
		// 社交圈
		articles = new ArrayList();
		articleAdapter = new FeedAdapter(this, articles);
		publishButton = (ImageView) tabViews.get(0)
				.findViewById(R.id.publishBtn);
		articleListView = (XListView) tabViews.get(0).findViewById(
				R.id.shejiao_listView);
		cloudLayoutAnim = (LinearLayout) tabViews.get(0).findViewById(
				R.id.cloundLayoutAnim);
		cloudLayout = (RelativeLayout) tabViews.get(0).findViewById(
				R.id.cloundLayout);
		cloudLayout.setVisibility(View.GONE);
		cloudLayout.setOnClickListener(new OverlayClickListener(this));
		playgroundText = (TextView) tabViews.get(0).findViewById(
				R.id.playGroungText);
		schoolText = (TextView) tabViews.get(0).findViewById(R.id.schoolText);
		friendText = (TextView) tabViews.get(0).findViewById(R.id.friendText);
		articleListView.setAdapter(articleAdapter);
		articleListView.setPullLoadEnable(false);
		articleListView.setPullRefreshEnable(true);
		articleListView
				.setXListViewListener(new HomeListListener(this));
		// 探索圈
		activityRedCircle = (TextView) tabViews.get(1).findViewById(
				R.id.activityRedCircle);

		// 会语
		sessionListView = (ListView) tabViews.get(2).findViewById(
				R.id.SessionList);
		sessionAdapter = new ConversationListAdapter(this);
		sessionListView.setAdapter(sessionAdapter);
		sessionListView
				.setOnItemClickListener(new ConversationClickListener(this));
		sessionListView
				.setOnCreateContextMenuListener(new ConversationContextMenuListener(
						this));
		// 通知
		Notifications systemNotify = new Notifications("系统消息", "system");
		Notifications addFriendNotify = new Notifications("好友请求", "addfriend");
		Notifications chatNotify = new Notifications("会语", "huiyu");
		Notifications cardNotify = new Notifications("帖子", "card");
		Notifications questionNotify = new Notifications("问答", "question");
		Notifications activityNotify = new Notifications("活动", "activity");
		notifications.add(systemNotify);
		notifications.add(addFriendNotify);
		notifications.add(chatNotify);
		notifications.add(cardNotify);
		notifications.add(questionNotify);
		notifications.add(activityNotify);
		ListView systemNotificationList = (ListView) tabViews.get(3)
				.findViewById(R.id.SystemNotification);
		systemNotifyAdapter = new NotifyListAdapter(this);
		systemNotificationList.setAdapter(systemNotifyAdapter);
		systemNotificationList
				.setOnItemClickListener(new NotifyItemClickListener(this));

		// 我的个人数据的就收
		faceImage = (ImageView) tabViews.get(4).findViewById(R.id.faceImage);
		sexImage = (ImageView) tabViews.get(4).findViewById(R.id.sexImage);
		userNameText = (TextView) tabViews.get(4).findViewById(R.id.userName);
		collectCountText = (TextView) tabViews.get(4).findViewById(
				R.id.collectCount);
		draftCountText = (TextView) tabViews.get(4).findViewById(
				R.id.draftBoxCount);
		// The stored collect count is a string; Integer.valueOf throws NumberFormatException if it
		// is not a decimal number.
		collectCount = Integer.valueOf(
				AndroidUtils.getPreferences(this).getString("mycollectednum",
						"0")).intValue();
		collectCountText.setText("(" + collectCount + ")");
		flagLayout = (LinearLayout) tabViews.get(4).findViewById(R.id.flagLayout);
		SharedPreferences preferences = AndroidUtils.getPreferences(this);
		userNameText.setText(preferences.getString("userName", ""));
		ImageLoader.getInstance().displayImage(
				"http://203.0.113.10/sml/"
						+ preferences.getString("face", ""), faceImage);
		// A missing "sex" preference defaults to "男", so it shows the boy icon.
		if ("男".equals(preferences.getString("sex", "男"))) {
			sexImage.setImageResource(R.drawable.boy_icon);
		} else {
			sexImage.setImageResource(R.drawable.girl_icon);
		}

		addFlagViews();
		
	}

	/**
	 * Highlights the starting tab, which is 1, before the pages are bound.
	 */
	private void initTabState() {
		selectTab();
	}

	/**
	 * Clears every tab to its normal look, then highlights only currentTab in the same teal as
	 * tealColor.
	 */
	private void selectTab() {
		resetTabIcons();
		switch (currentTab) {
		case 1:
			shejiaoTabIcon
					.setImageResource(R.drawable.tab_shejiaoquan_pressed);
			shejiaoTabText.setTextColor(Color
					.parseColor("#ff76C7C0"));
			break;
		case 2:
			exploreTabIcon.setImageResource(R.drawable.tab_explore_pressed);
			exploreTabText.setTextColor(Color
					.parseColor("#ff76C7C0"));
			break;
		case 3:
			friendsTabIcon.setImageResource(R.drawable.tab_friends_pressed);
			friendsTabText.setTextColor(Color
					.parseColor("#ff76C7C0"));
			break;
		case 4:
			notifyTabIcon.setImageResource(R.drawable.tab_notify_pressed);
			notifyTabText.setTextColor(Color
					.parseColor("#ff76C7C0"));
			break;
		case 5:
			myTabIcon.setImageResource(R.drawable.tab_my_pressed);
			myTabText.setTextColor(Color
					.parseColor("#ff76C7C0"));
			break;
		}
	}

	/**
	 * Sets all five tabs to their normal icons and grey text; selectTab relies on this so that
	 * only one tab stays highlighted.
	 */
	private void resetTabIcons() {
		shejiaoTabIcon.setImageResource(R.drawable.tab_shejiaoquan_normal);
		exploreTabIcon.setImageResource(R.drawable.tab_explore_normal);
		friendsTabIcon.setImageResource(R.drawable.tab_friends_normal);
		notifyTabIcon.setImageResource(R.drawable.tab_notify_normal);
		myTabIcon.setImageResource(R.drawable.tab_my_normal);
		shejiaoTabText.setTextColor(Color
				.parseColor("#ffBCBCBC"));
		exploreTabText.setTextColor(Color
				.parseColor("#ffBCBCBC"));
		friendsTabText.setTextColor(Color
				.parseColor("#ffBCBCBC"));
		notifyTabText.setTextColor(Color
				.parseColor("#ffBCBCBC"));
		myTabText.setTextColor(Color
				.parseColor("#ffBCBCBC"));
	}

	/**
	 * Inflates the five pages in tab order and hands them to the pager; the order here is what
	 * clickTab's index arithmetic depends on.
	 */
	private void initViewPager() {
		tabViews = new ArrayList<View>();
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		LayoutInflater mInflater = (LayoutInflater) getSystemService("layout_inflater");
		tabViews.add(mInflater.inflate(R.layout.tab1_shejiao, null));
		tabViews.add(mInflater.inflate(R.layout.tab2_exlpore, null));
		tabViews.add(mInflater.inflate(R.layout.tab3_group, null));
		tabViews.add(mInflater.inflate(R.layout.tab4_notify, null));
		tabViews.add(mInflater.inflate(R.layout.tab5_my, null));
		tabPagerAdapter = new ViewPagerAdapter(this);
		mainPager.setAdapter(tabPagerAdapter);
	}

	/**
	 * Looks up the views of the main layout: bottom tabs, badges, pager, loading overlay, comment
	 * box and expression grid. It must run before initViewPager, because that sets an adapter on
	 * mainPager.
	 */
	private void findViews() {
		chatRedCircle = (TextView) findViewById(R.id.chatredCircle);
		notifyRedCircle = (TextView) findViewById(R.id.notifyredCircle);
		exploreRedCircle = (TextView) findViewById(R.id.exploreRedCircle);
		mainPager = (MyViewPager) findViewById(R.id.viewPager);
		shejiaoTabIcon = (ImageView) findViewById(R.id.tab1);
		exploreTabIcon = (ImageView) findViewById(R.id.tab2);
		friendsTabIcon = (ImageView) findViewById(R.id.tab3);
		notifyTabIcon = (ImageView) findViewById(R.id.tab4);
		myTabIcon = (ImageView) findViewById(R.id.tab5);
		shejiaoTabText = (TextView) findViewById(R.id.tabText1);
		exploreTabText = (TextView) findViewById(R.id.tabText2);
		friendsTabText = (TextView) findViewById(R.id.tabText3);
		notifyTabText = (TextView) findViewById(R.id.tabText4);
		myTabText = (TextView) findViewById(R.id.tabText5);
		shejiaoTabLayout = (LinearLayout) findViewById(R.id.tabLayout1);
		exploreTabLayout = (RelativeLayout) findViewById(R.id.tabLayout2);
		friendsTabLayout = (RelativeLayout) findViewById(R.id.tabLayout3);
		notifyTabLayout = (RelativeLayout) findViewById(R.id.tabLayout4);
		myTabLayout = (LinearLayout) findViewById(R.id.tabLayout5);
		loadingLayout = ((RelativeLayout) findViewById(R.id.loading));
		loadingLayout.setOnClickListener(new NoOpClickListener(this));
		// The overlay starts hidden; showLoading and clearState switch it afterwards.
		loadingLayout.setVisibility(View.GONE);
		discussLayout = (RelativeLayout) findViewById(R.id.userDiscussLayout);
		discussLayout.setOnClickListener(new ClearSearchClickListener(this));
		discussEdit = (EditText) findViewById(R.id.userDiscussEdit);
		discussEdit.setOnClickListener(new HideEmptyViewClickListener(this));
		expressionLayout = (LinearLayout) findViewById(R.id.expressionLayout);
		// The expression panel starts hidden and is toggled by clickUserDiscussExpressionBut.
		expressionLayout.setVisibility(View.GONE);
		expressionGridView = (GridView) findViewById(R.id.expressionGridView);
		expressionAdapter = new ExpressionGridAdapter(this);
		expressionGridView.setAdapter(expressionAdapter);
		expressionGridView
				.setOnItemClickListener(new ExpressionClickListener(this));
	}

	/**
	 * Paints all three filter labels white on teal; tabclick then inverts the selected one to teal
	 * on white.
	 */
	public void resetFilterTabs() {
		playgroundText.setTextColor(Color.parseColor("#FFFFFFFF"));
		playgroundText.setBackgroundColor(Color
				.parseColor("#FF76c7c0"));
		schoolText.setTextColor(Color.parseColor("#FFFFFFFF"));
		schoolText.setBackgroundColor(Color
				.parseColor("#FF76c7c0"));
		friendText.setTextColor(Color.parseColor("#FFFFFFFF"));
		friendText.setBackgroundColor(Color
				.parseColor("#FF76c7c0"));
	}

	/**
	 * The increment may be negative, as with the collectCountDx result, and only the in-memory
	 * count and its label change.
	 */
	public void addCollectCount(int increment) {
		collectCount += increment;
		collectCountText.setText("(" + collectCount + ")");
	}

	/**
	 * Posts a status bar notification through the deprecated Notification constructor and
	 * setLatestEventInfo. Every call uses id 1, so a new notification replaces the one before it.
	 * Request code 0 with FLAG_UPDATE_CURRENT makes a later call's extras replace the earlier
	 * pending intent for the same target class. FLAG_AUTO_CANCEL removes the notification when it
	 * is tapped.
	 */
	@SuppressWarnings("deprecation")
	public void showNotification(String title, String content, Class<?> cls,
			Bundle bundle) {
		NotificationManager nm = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.ic_launcher, content,
				System.currentTimeMillis());
		// intent的设置，可以看情况只用显示包名和类名
		Intent i = new Intent(getApplicationContext(), cls);
		if (bundle != null) {
			i.putExtras(bundle);
		}
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(),
				0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(getApplicationContext(), title, content, pi);
		n.flags = Notification.FLAG_AUTO_CANCEL;
		nm.notify(1, n);// n是刚才的Notification对象
	}

	/**
	 * Reloads the unread count of each notification type from PushDao and adds them up. Example: 2
	 * system and 1 card message give 3; the badge then shows unless the pager is already on page
	 * 3, the notification tab.
	 */
	public void refreshUnreadBadges() {
		int notifyCount = 0;
		for (Iterator iterator = notifications.iterator(); iterator.hasNext();) {
			Notifications notification = (Notifications) iterator.next();
			notification.Count = 0;
			notification.Count = PushDao.getInstance(this).countUnread(
					notification.notifyType);
			notifyCount += notification.Count;
		}
		systemNotifyAdapter.notifyDataSetChanged();
		if (notifyCount > 0 && mainPager.getCurrentItem() != 3) {
			notifyRedCircle.setVisibility(View.VISIBLE);
		} else {
			notifyRedCircle.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks the server for notifications that arrived while offline; the handling is left to
	 * ActionListCallback.
	 */
	public void loadUnlineNotify() {
		HttpRequester http = new HttpRequester(this);
		http.postUrl(
				"http://203.0.113.10/api.php?action=getunlineNotify",
				new ActionListCallback(this));
	}

	/**
	 * Tab1
	 * */
	public void clickCloundBut(View v) {
		if (cloudLayout.isShown()) {
			hideCloudMenu();
		} else {
			showCloudMenu();
		}

	}
	
	/**
	 * Switches the feed category from the menu. The shown list is emptied first, then filled again
	 * from the chosen category's cache with that category's page restored. If the cache is empty,
	 * page 1 is requested behind the loading overlay. The overlay is hidden at once, without
	 * hideCloudMenu's animation.
	 */
	public void clickCloundItem(View v) {
		articles.clear();
		switch (v.getId()) {
		case R.id.cloundBut1:
			currentCategory = 0;
			publishButton.setVisibility(View.VISIBLE);
			currentUrl = baseUrl + "friend" + "&page=";
			currentPage = friendPage;
			if (friendArticles.size() > 0) {
				articles.addAll(friendArticles);
				articleAdapter.notifyDataSetChanged();
				// A non-empty cache turns pull-to-load on whatever its size, unlike showArticles'
				// 10-item rule.
				articleListView.setPullLoadEnable(true);
			} else {
				articleListView.setPullLoadEnable(false);
				showLoading();
				refreshList();
			}
			break;
		case R.id.cloundBut2:
			currentCategory = 1;
			publishButton.setVisibility(View.VISIBLE);
			currentUrl = baseUrl + "school" + "&page=";
			currentPage = schoolPage;
			if (schoolArticles.size() > 0) {
				articles.addAll(schoolArticles);
				articleAdapter.notifyDataSetChanged();
				articleListView.setPullLoadEnable(true);
			} else {
				articleListView.setPullLoadEnable(false);
				showLoading();
				refreshList();
			}
			break;
		case R.id.cloundBut3:
			currentCategory = 2;
			publishButton.setVisibility(View.VISIBLE);
			currentUrl = baseUrl + "recommend" + "&page=";
			currentPage = recommendPage;
			if (recommendArticles.size() > 0) {
				articles.addAll(recommendArticles);
				articleAdapter.notifyDataSetChanged();
				articleListView.setPullLoadEnable(true);
			} else {
				articleListView.setPullLoadEnable(false);
				showLoading();
				refreshList();
			}
			break;
		}
		cloudLayout.setVisibility(View.GONE);
	}

	/**
	 * Tab5,数据相关
	 * */
	public void clickExit(View view) {
		SharedPreferences.Editor editor = AndroidUtils.getPreferences(this).edit();
		editor.putBoolean("isRemember", false);
		editor.commit();
		Intent loginIntent = new Intent(this, LoginActicity.class);
		loginIntent.putExtra("fromHome", true);
		startActivity(loginIntent);
		// 退出IM
		IMManager.getInstance().logout2();
		finish();
	}

	/**
	 * Tab2, 跳转到搜索界面
	 * */
	public void clickExploreSearch(View v) {
		Intent intent = new Intent(this, SearchActivity.class);
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/**
	 * Tab5, 点击我的资料项,跳转到相应的界面
	 * */
	public void clickMyItem(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.personData: // 个人资料修改
			intent = new Intent(this, MyPersonDataModifyActivity.class);
			break;
		case R.id.personalRoom: // 个人空间
			intent = new Intent(this, PersonalRoomActivity.class);
			intent.putExtra("isFromMe", true);
			String tempId = AndroidUtils.getPreferences(this).getString(
					"uttererid", "");
			intent.putExtra("id", tempId);
			break;
		case R.id.myPraise: // 我的赞
			intent = new Intent(this, MyPraise.class);
			break;
		case R.id.myCollect: // 会语收藏
			intent = new Intent(this, MyCollectHuiYuActivity.class);
			break;
		case R.id.myPicture: // 照片收藏
			intent = new Intent(this, MyPictureActivity.class);
			break;
		case R.id.myActivity: // 我的活动
			intent = new Intent(this, ActivityListActivity.class);
			intent.putExtra("action", "getMyActivity");
			break;
		case R.id.myDraftBox: // 草稿箱
			intent = new Intent(this, MyDraftBoxActivity.class);
			break;
		case R.id.mySetting: // 设置
			intent = new Intent(this, MySettings.class);
			break;
		}
		if (intent != null) {
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

	/**
	 * 社交圈发布会语
	 * */
	public void clickPublishBut(View view) {

		Intent intent = new Intent(this, PublishHuiYuActivity.class);
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/**
	 * 5个主tab Action
	 * */
	public void clickTab(View view) {
		switch (view.getId()) {
		case R.id.tabLayout1:
			currentTab = 1;
			if(!tabOneRefreshing){
				tabOneRefreshing = true;
				new Thread(new TabOneThread(this)).start();
			}else{
				refreshList();
				tabOneRefreshing = false; // consecutively press for refreshing
			}
			break;
		case R.id.tabLayout2:
			currentTab = 2;
			tabOneRefreshing = false;
			exploreRedCircle.setVisibility(View.GONE);
			break;
		case R.id.tabLayout3:
			currentTab = 3;
			chatRedCircle.setVisibility(View.GONE);
			tabOneRefreshing = false;
			break;
		case R.id.tabLayout4:
			currentTab = 4;
			notifyRedCircle.setVisibility(View.GONE);
			tabOneRefreshing = false;
			break;
		case R.id.tabLayout5:
			currentTab = 5;
			tabOneRefreshing = false;
			break;
		}
		mainPager.setCurrentItem(currentTab - 1, false);
		selectTab();
	}

	/**
	 * 社交圈评论按钮
	 * */
	public void clickUserDiscussBut(View view) {
		if (AndroidUtils.isNetworkAvailable(this)) {
			String content = ExpressionUtil.toTagString(discussEdit);
			discussEdit.setText("");
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			} else {

				Post article = articles.get(selectedPosition);
				// Adds the comment to the post's remark string by text splicing. A remark longer
				// than 2 characters, such as "[{a}]", loses its final ']' and becomes
				// "[{a},{new}]". A null remark or "[]" becomes "[{new}]". The list updates at
				// once, and the server is told afterwards.
				if (replyMode == 0) { // 发表评论
					String token = article.getToken();
					String objStr = buildMessageJson(content);
					int messageLen = objStr.length();
					String objArrStr = null;
					if (article.getRemark() != null && article.getRemark().length() > 2) {
						objArrStr = article.getRemark();
						int len = objArrStr.length();
						objArrStr = objArrStr.substring(0, len - 1); // 去掉"]"
						objArrStr += "," + objStr + "]";
					} else {
						objArrStr = "[" + objStr + "]";
					}
					article.setRemark(objArrStr);
					String emailStr = article.getEmail();
					// The email field holds the comment count as a decimal string, e.g. "4"
					// becomes "5"; a non-numeric value makes Integer.valueOf throw.
					int emailCount = Integer.valueOf(emailStr).intValue();
					emailCount++;
					article.setEmail(emailCount + "");
					articleAdapter.notifyDataSetChanged();

					// 上传到服务器
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("action", "discuss"));
					params.add(new BasicNameValuePair("articleid", token));
					params.add(new BasicNameValuePair("content", content));
					new HttpRequester(this).post("http://203.0.113.10/api.php",
							params, new CommentAppendCallback(
									this, article, messageLen));

				} else if (replyMode == 1) { // 回复评论
					JSONArray objArray;
					try {
						objArray = new JSONArray(article.getRemark());
						JSONObject obj = objArray.getJSONObject(replyIndex);
						String discussId = obj.getString("discussid");
						String disscussUtersId = obj.getString("uttererid");
						if (isReplyToInner) {
							String utsId = new JSONArray(obj.getString("discussin")).getJSONObject(replyInnerIndex).getString("uttererid");
							disscussUtersId = utsId;
							isReplyToInner = false;
						}
						String objStr = buildReplyJson(content, replyToId);
						int len = objStr.length();
						String tempStr = obj.getString("discussin");
						if (tempStr != null && tempStr.length() > 2) {
							int innerLen = tempStr.length();
							tempStr = tempStr.substring(0, innerLen - 1); 
							tempStr += "," + objStr + "]";		
						} else {
							tempStr = "[" + objStr + "]"; 	
						}
						obj.put("discussin", tempStr);
						// Writing the changed comment back at its index before serialising is what
						// makes the new reply part of the post's remark.
						objArray.put(replyIndex, obj);

						// 局部刷新
						article.setRemark(objArray.toString());
						articleAdapter.notifyDataSetChanged();

						// 上传服务器
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("action", "discussin"));
						params.add(new BasicNameValuePair("discussid",
								discussId));
						params.add(new BasicNameValuePair("content", content));
						params.add(new BasicNameValuePair("uttererid",
								disscussUtersId));
						new HttpRequester(this).post("http://203.0.113.10/api.php",
								params, new ReplySuccessCallback(
										this));

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if (replyMode == 2) { // 转播
					showLoading();
					String status = article.getStatus();
					String originalId = null;
					try {
						JSONObject statusObj = null;
						if (status != null) {
							statusObj = new JSONObject(article.getStatus());
						}
						if (statusObj != null) { // 转播的转播
							originalId = statusObj.getString("ret_articleid");
						} else {
							originalId = article.getToken(); 					
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
						Toast.makeText(HomeMainActicity.this, "转发失败",
								Toast.LENGTH_SHORT).show();
						// On a status parse failure it returns before the request is sent and
						// before the comment box is hidden.
						return;
					}

					//发送转播请求
					HttpRequester retHttp = new HttpRequester(HomeMainActicity.this);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("action", "retweetaticle"));
					params.add(new BasicNameValuePair("retid", originalId));
					params.add(new BasicNameValuePair("content", content));
					retHttp.post("http://203.0.113.10/api.php",
							params, new ForwardCallback(HomeMainActicity.this));
				}
				// Reached after every mode, so the box closes and the keyboard hides whether or
				// not a request was sent.
				discussLayout.setVisibility(View.INVISIBLE);
				hideKeyboard();
			}
		}
	}

	/**
	 * 点击表情
	 * */
	public void clickUserDiscussExpressionBut(View view) {
		if (expressionLayout.isShown()) {
			expressionLayout.setVisibility(View.GONE);
		} else {
			expressionLayout.setVisibility(View.VISIBLE);
			hideKeyboard();
		}
	}

	/**
	 * Rebuilds the shown conversation list from the IM manager, keeping only conversations whose
	 * peer is a friend in the local FriendDao. A null list leaves the previous list in place.
	 * Synchronized, because it clears and refills the list that onContextItemSelected indexes
	 * into.
	 */
	public synchronized void refreshConversations() {
		List conversationList = imConversations.getConversations();
		if (conversationList != null) {
			conversations.clear();
			for (Iterator iterator = conversationList.iterator(); iterator
					.hasNext();) {
				YWConversation conversation = (YWConversation) iterator.next();
				// 只显示本地好友的会话
				if (FriendDao.getInstance(this).getFriendByImUser(
						imConversations.getPeerUserId(conversation)) != null) {
					conversations.add(conversation);
				}
			}
			sessionAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fetches page 1 of activities; NewActivityCheckCallback decides whether there are new ones.
	 */
	public void loadActivities() {
		// 检查是否有新活动
		HttpRequester http = new HttpRequester(this);
		String url = "http://203.0.113.10/api.php?action=getActivities&page="
				+ 1;
		http.postUrl(url, new NewActivityCheckCallback(this));
	}

	/**
	 * Tab2, 点击探索项,跳转到相应的界面
	 * **/
	public void freshFriendClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.SystemRecommend: // 系统推荐
			intent = new Intent(this, SystemListActivity.class);
			break;
		case R.id.todayStar: // 今日之星
			intent = new Intent(this, StartListActivity.class);
			break;
		case R.id.peopleAround:
			intent = new Intent(this, PeopleAroundActivity.class);
			break;
		case R.id.SchoolActivity:
			intent = new Intent(this, ActivityListActivity.class);
			activityRedCircle.setVisibility(View.GONE);
			break;
		case R.id.blogList:
			intent = new Intent(this, BlogListActivity.class);
			break;
		case R.id.question:
			intent = new Intent(this, QuestionTypeListActivity.class);
			break;
		}
		if (intent != null) {
			startActivity(intent);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

	/*
	 * 点击马上给好友发第一条消息
	 */
	public void jumpToFriendList(View view) {
		Intent i = new Intent(this, FriendsListActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/**
	 * Dispatches on resultCode, not requestCode, so each child screen picks the action by the code
	 * it returns. Every handled code except 9 reads `data`, so those results need an Intent.
	 * RESULT_OK (-1) and RESULT_CANCELED (0) match no case and do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 1: {
			// 替换掉相应位置的新闻,刷新
			int position = data.getIntExtra("position", -1);
			if (position != -1) {
				Post article = (Post) data.getSerializableExtra("itemInfo");
				articles.remove(position);
				articles.add(position, article);
				articleAdapter.notifyDataSetChanged();
			}
			int collectCountDx = data.getIntExtra("collectCountDx", 0); // 收藏增量
			addCollectCount(collectCountDx);
		}
			break;
		// A forwarded post goes to the top of the shown list only; the category caches are left
		// unchanged.
		case 2: {
			// 转发的转发相关
			// 直接在顶部添加
			Post article = (Post) data.getSerializableExtra("retItemInfo");
			articles.add(0, article);
			articleAdapter.notifyDataSetChanged();
		}
			break;
		// A new post goes to the top of the shown list and of the friend and school caches, but
		// not the recommend cache, and the feed scrolls to the top.
		case 10: // 发布新文章
			// 顶层插入一条微信
			Post article = (Post) data.getSerializableExtra("itemInfo");
			articles.add(0, article);
			friendArticles.add(0, article);
			schoolArticles.add(0, article);
			articleAdapter.notifyDataSetChanged();
			articleListView.setSelection(0);
			break;
		// A draft was saved, so the count goes up by one without a database query.
		case 9:
			draftCount++;
			draftCountText.setText("(" + draftCount + ")");
			break;
		// Fetches the current user's profile again; ProfileFaceCallback handles the response.
		case 11:
			String uttererId = AndroidUtils.getPreferences(this).getString(
					"uttererid", "");
			HttpRequester http = new HttpRequester(this);
			String url = "http://203.0.113.10/api.php?action=getinfo&userid=" + uttererId;
			http.postUrl(url, new ProfileFaceCallback(this));
			break;
		// The draft box returns its absolute count, which replaces the local one.
		case 8:
			draftCount = data.getIntExtra("draftBoxCount", 0);
			draftCountText.setText("(" + draftCount + ")");
			break;
		case 231:
			Bundle bd = data.getExtras();
			String friendPeerId = bd.getString("toid");
			break;
		}
	}

	/**
	 * 用來標識返回鍵的連續兩次點擊
	 * **/
	@Override
	public void onBackPressed() {
		if (discussLayout.isShown()) {
			discussLayout.setVisibility(View.INVISIBLE);
			hideKeyboard();
			discussEdit.setText("");
		} else if (cloudLayout.isShown()) {
			hideCloudMenu();
		} else if (loadingLayout.isShown()) {
			loadingLayout.setVisibility(View.GONE);
		} else if (!exitPrompted) {
			Toast.makeText(this, "再次点击退出知有", Toast.LENGTH_SHORT).show();
			exitPrompted = true;
			new Thread(new ResetFlagRunnable(this)).start();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == 0) { // 删除会话
			YWConversation conv = conversations.get(item
					.getGroupId());
			imConversations.deleteConversation(conv);
			refreshConversations();
			sessionAdapter.notifyDataSetChanged();
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_main);
		ImageOptions.initLoader(this);
		new UpdateChecker(this, false);
		layoutInflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		context = this;
		findViews();
		initViewPager();
		initTabState();
		initTabViews();
		loadInitialData();
		
		//声音测试
		soundMap = new HashMap();   
		// Up to 4 sounds can play at once on the music stream; the message sound's load id is
		// stored under key 1.
		soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC,0);
		soundMap.put(1, soundPool.load(getApplicationContext(), R.raw.message, 1));
		
		// 加载好友列表
		HttpRequester http = new HttpRequester(this);
		http.postUrl("http://203.0.113.10/api.php?action=getMyfriends",new FriendListCallback(this));

		// 登录IM
		String imUser = AndroidUtils.getPreferences(this).getString("IMuser", "");
		String imPwd = AndroidUtils.getPreferences(this).getString("IMpwd", "");
		imKit = YWAPI.getIMKitInstance();
		IMManager.getInstance().login2(imUser, imPwd,
				new ImLoginCallback(this));
		imKit.getAccount().getContactManager()
				.setContactProfileCallback(new ContactProfileCallback(this));

		// 监听IM push 消息
		PushMessageListener pml = new PushMessageListener(this);
		IYWConversationService conversationService = imKit
				.getConversationService();
		conversationService.removePushListener(pml);
		conversationService.addPushListener(pml);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		userPreferences = getSharedPreferences(
				AndroidUtils.getPreferences(this).getString("uttererid", "0"),
				0);
		String state = userPreferences
				.getString("UnLineMessage", "\u5F00");
		if ("关".equals(state)) {
			IMManager.getInstance().logout2();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Rebuilds the conversation list on each return to this screen, so conversations changed
		// elsewhere show up.
		super.onResume();
		refreshConversations();
	}

	/**
	 * Filter bar version of clickCloundItem with the same mapping: playground is recommend (2),
	 * school is 1, friend is 0. The cache is restored or page 1 loaded the same way, and the
	 * chosen label is inverted after resetFilterTabs repaints all three.
	 */
	public void tabclick(View view) {
		articles.clear();
		resetFilterTabs();
		switch (view.getId()) {
		case R.id.playGroungText:
			playgroundText.setTextColor(Color.parseColor("#FF76c7c0"));
			playgroundText.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			currentCategory = 2;
			publishButton.setVisibility(View.VISIBLE);
			currentUrl = baseUrl + "recommend" + "&page=";
			currentPage = recommendPage;
			if (recommendArticles.size() > 0) {
				articles.addAll(recommendArticles);
				articleAdapter.notifyDataSetChanged();
				articleListView.setPullLoadEnable(true);
			} else {
				articleListView.setPullLoadEnable(false);
				showLoading();
				refreshList();
			}
			break;
		case R.id.schoolText:
			schoolText.setTextColor(Color.parseColor("#FF76c7c0"));
			schoolText.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			currentCategory = 1;
			publishButton.setVisibility(View.VISIBLE);
			currentUrl = baseUrl + "school" + "&page=";
			currentPage = schoolPage;
			if (schoolArticles.size() > 0) {
				articles.addAll(schoolArticles);
				articleAdapter.notifyDataSetChanged();
				articleListView.setPullLoadEnable(true);
			} else {
				articleListView.setPullLoadEnable(false);
				showLoading();
				refreshList();
			}
			break;
		case R.id.friendText:
			friendText.setTextColor(Color.parseColor("#FF76c7c0"));
			friendText.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			currentCategory = 0;
			publishButton.setVisibility(View.VISIBLE);
			currentUrl = baseUrl + "friend" + "&page=";
			currentPage = friendPage;
			if (friendArticles.size() > 0) {
				articles.addAll(friendArticles);
				articleAdapter.notifyDataSetChanged();
				articleListView.setPullLoadEnable(true);
			} else {
				articleListView.setPullLoadEnable(false);
				showLoading();
				refreshList();
			}
			break;
		}

	}
	
	public void test(View view){
		int count = 10;
		List l = new ArrayList();
		for (int i = 0; i < count; i++) {
			l.add(new HashMap());
		}
	}
}

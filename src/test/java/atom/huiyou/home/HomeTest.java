/*
 * Drives the home activity under Robolectric against the server's store. Each test seeds users,
 * friendships and posts through server.store, signs in as me, then builds HomeMainActicity with
 * open() and waits for the feed to settle. The helpers reach into the activity's fields (articles,
 * discussEdit, replyMode, loadingLayout) and fire clicks, list pulls and activity results. The
 * tests then check the screen, the store and the toasts. login() fills me, other and far, so every
 * test calls it before posting or opening, and every view helper reads the home field that open()
 * replaces.
 */
package atom.huiyou.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.ServerTest;
import atom.huiyou.chat.NotifyActivity;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.db.FriendDao;
import atom.huiyou.db.HuiyouDb;
import atom.huiyou.explore.SystemListActivity;
import atom.huiyou.huiyou.HomeMainActicity;
import atom.huiyou.huiyou.LoginActicity;
import atom.huiyou.model.Post;
import atom.huiyou.my.view.MyViewPager;
import atom.huiyou.shejiao.DetailContentActivity;
import atom.huiyou.shejiao.PublishHuiYuActivity;
import atom.huiyou.tabmy.MyCollectHuiYuActivity;
import atom.huiyou.xlistview.XListView;
import atom.huiyou.xlistview.XListViewListener;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Home: start-up, tabs, the feed by category, comments, replies, forwards, praise, collect, back, results. */
public class HomeTest extends ServerTest {
	/**
	 * Set by login(): me and other are friends at one school and far is at another, which the
	 * category tests rely on.
	 */
	private JSONObject me, other, far;
	/**
	 * Appended to every stored IMuser, so the friend lookup checks im13800000002 followed by this
	 * value, while login's preferences keep the bare im13800000001.
	 */
	private final String stamp = String.valueOf(System.currentTimeMillis());
	/**
	 * The activity under test; each open() call replaces it, and every view helper below reads
	 * from it.
	 */
	private HomeMainActicity home;

	/**
	 * Returns the row the store hands back, and callers read its id from that object, so the id
	 * comes from the store rather than from this JSON.
	 */
	private JSONObject user(String phone, String name, String university) throws Exception {
		return server.store.insert("users", new JSONObject().put("telphone", phone).put("password", "pw")
				.put("userName", name).put("sex", "男").put("university", university).put("flag", "学霸;吃货")
				.put("face", "").put("introduce", "").put("IMuser", "im" + phone + stamp).put("IMpwd", "x")
				.put("mypraisenum", "0").put("mycollectednum", "0"));
	}

	/**
	 * An empty retid makes a plain post; passing another post's id makes a forward of it, as
	 * praiseCollectMoreCommentsAndOriginal does.
	 */
	private JSONObject post(JSONObject author, String content, String retid) throws Exception {
		return server.store.insert("articles", new JSONObject().put("uttererid", author.getString("id"))
				.put("content", content).put("imgs", "").put("time", "2014-10-11 18:28:56").put("retid", retid));
	}

	/**
	 * Writes a comment row straight into discusses, without going through the activity.
	 */
	private void comment(JSONObject post, JSONObject author, String content) throws Exception {
		server.store.insert("discusses", new JSONObject().put("articleid", post.getString("id"))
				.put("uttererid", author.getString("id")).put("content", content).put("time", "2014-10-11 18:28:56"));
	}

	/** Three users: me and my friend at one school, a stranger at another; logged in as me the way LoginRequest leaves it. */
	private void login() throws Exception {
		me = user("13800000001", "我", "北京大学");
		other = user("13800000002", "他", "北京大学");
		far = user("13800000003", "远方", "清华大学");
		// The friendship is stored once in each direction.
		server.store.insert("friends", new JSONObject().put("userid", me.getString("id")).put("friendid", other.getString("id")));
		server.store.insert("friends", new JSONObject().put("userid", other.getString("id")).put("friendid", me.getString("id")));
		// The chain of keys fills what the home screens read, and it ends in commit(), which
		// writes them.
		signIn(me).putString("utterer", "我").putString("sex", "男").putString("face", "")
				.putString("flag", "学霸;吃货").putString("mycollectednum", "0").putString("IMuser", "im13800000001")
				.putString("IMpwd", "x").commit();
	}

	/**
	 * Builds and starts the activity, then waits until exactly this many posts are loaded and the
	 * loading layer is hidden. Callers pass the size of the first page, e.g. 10 when twelve posts
	 * exist and 1 when only one does.
	 */
	private HomeMainActicity open(int articles) throws Exception {
		home = Robolectric.buildActivity(HomeMainActicity.class).setup().get();
		waitFor(() -> home.articles.size() == articles && !home.loadingLayout.isShown());
		return home;
	}

	private XListView feed() {
		return (XListView) home.findViewById(R.id.shejiao_listView);
	}

	/**
	 * Reads the list's private listener by reflection, so a test can call onRefresh or onLoadMore
	 * without a swipe gesture.
	 */
	private XListViewListener pull() throws Exception {
		java.lang.reflect.Field f = XListView.class.getDeclaredField("listener");
		f.setAccessible(true);
		return (XListViewListener) f.get(feed());
	}

	/** The feed row of a post as the list shows it. */
	private View row(int position) {
		// Passing null builds a new row rather than reusing a shown one, so clicks go to the
		// adapter's handlers for that position.
		return home.articleAdapter.getView(position, null, feed());
	}

	/** A view of the Me tab (tab 5), brought up first. */
	private TextView mine(int id) {
		// Clicking tab 5 first moves the pager to the Me page; the view is then found through
		// personData's parent.
		home.findViewById(R.id.tabLayout5).performClick();
		return (TextView) ((View) home.findViewById(R.id.personData).getParent()).findViewById(id);
	}

	/**
	 * Fills the shared comment box and calls the send handler directly; the tests show that the
	 * last button tapped decides whether this comments, replies or forwards.
	 */
	private void send(String text) {
		home.discussEdit.setText(text);
		home.clickUserDiscussBut(null);
	}

	/**
	 * Waits for the newest toast to carry exactly this text.
	 */
	private void toast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A finger's tap at the middle of a view, as the window hands it down. */
	private void tap(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The point is window-relative and sits at the centre of the view, so the events go
		// through the decor view's normal dispatch to whatever lies on top there.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		// A click is posted on ACTION_UP, so the main looper is run before the caller checks its
		// effect.
		ShadowLooper.idleMainLooper();
	}

	private Intent next() {
		// Takes the next started intent and removes it, so successive calls see successive starts.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void startupLoadsFeedNotificationsActivitiesFriendsAndDrafts() throws Exception {
		login();
		// Twelve posts are more than one page, so the first load stops at 10 and the newest, 帖子11,
		// heads the list.
		for (int i = 0; i < 12; i++)
			post(other, "帖子" + i, "");
		// A pending notification for me; at the end the test expects it to be gone from the store
		// once the screen has loaded.
		server.store.insert("notifications", new JSONObject().put("toid", me.getString("id")).put("fromid", other.getString("id"))
				.put("article_type", "huiyu").put("action_type", "praise").put("article_id", "1").put("article_content", "x")
				.put("discuss_id", "").put("discuss_content", "").put("time", "2014-10-11 18:28:57").put("face", "")
				.put("sex", "男").put("name", "他"));
		// The first home_activities entry gets id 2 before start-up; the test then expects the
		// explore red dot to show.
		server.store.data.getJSONArray("home_activities").getJSONObject(0).put("id", "2");
		// drafts counts all of my rows in draft_box, so the expected count holds even if rows from
		// earlier runs remain.
		HuiyouDb.getInstance().reopenDatabase().insert("draft_box", null, draft());
		int drafts = HuiyouDb.getInstance().reopenDatabase().query("draft_box", null, "userId=?",
				new String[] { me.getString("id") }, null, null, null).getCount();
		open(10);
		assertEquals("帖子11", home.articles.get(0).getUserId());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Both red dots are expected once the notification and activity checks finish.
		waitFor(() -> home.findViewById(R.id.notifyredCircle).isShown() && home.findViewById(R.id.exploreRedCircle).isShown());
		assertTrue(server.store.where("notifications", "toid", me.getString("id")).isEmpty());
		// Start-up is expected to sync my friend into the local FriendDao, keyed by the stored
		// IMuser that includes the stamp.
		waitFor(() -> FriendDao.getInstance(home).getFriendByImUser("im13800000002" + stamp) != null);
		// The Me tab shows the draft count in brackets, e.g. (1) for one draft.
		assertEquals("(" + drafts + ")", mine(R.id.draftBoxCount).getText().toString());
	}

	private ContentValues draft() throws Exception {
		ContentValues v = new ContentValues();
		v.put("userId", me.getString("id"));
		v.put("content", "草稿");
		v.put("type", "1");
		return v;
	}

	@Test
	public void newerServerVersionAsksToUpgrade() throws Exception {
		login();
		// With the server's version raised to 2.0, start-up is expected to show the 版本升级 dialog.
		server.store.data.getJSONObject("home_version").put("version", 2.0);
		open(0);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("版本升级", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void refusedFeedAndForwardOfDeletedPostShowTheirToasts() throws Exception {
		login();
		JSONObject p = post(other, "原文", "");
		open(1);
		// The post is removed after it is shown, so the forward refers to an article the server no
		// longer has and is answered with 转发失败.
		server.store.table("articles").remove(p);
		row(0).findViewById(R.id.retweetedBut).performClick();
		send("转发了");
		toast("转发失败");
		// With the saved header blanked, the next open's feed request is refused, and the test
		// expects an empty feed and 获取失败.
		AndroidUtils.getPreferences(home).edit().putString("header", "").commit();
		open(0);
		toast("获取失败");
	}

	@Test
	public void tabsSwitchPagesAndSecondTapOnTabOneRefreshes() throws Exception {
		login();
		post(other, "旧的", "");
		open(1);
		MyViewPager pager = (MyViewPager) home.findViewById(R.id.viewPager);
		// Tabs map to pager pages counted from zero: tab 4 is item 3 and tab 5 is item 4.
		home.findViewById(R.id.tabLayout4).performClick();
		assertEquals(3, pager.getCurrentItem());
		home.findViewById(R.id.tabLayout5).performClick();
		assertEquals(4, pager.getCurrentItem());
		// The new post exists only on the server: the first tap on tab 1 only switches back, and
		// the second tap on the current tab reloads and puts 新的 first.
		post(other, "新的", "");
		home.findViewById(R.id.tabLayout1).performClick();
		assertEquals(0, pager.getCurrentItem());
		home.findViewById(R.id.tabLayout1).performClick();
		waitFor(() -> home.articles.size() == 2 && "新的".equals(home.articles.get(0).getUserId()));
	}

	@Test
	public void feedByCategoryIsCachedRefreshedAndPaged() throws Exception {
		login();
		// Thirteen posts: the stranger's (oldest), mine, then eleven by my friend. The default
		// category shows all of them, so the first page holds the 10 newest.
		post(far, "远方的", "");
		post(me, "我的", "");
		for (int i = 0; i < 11; i++)
			post(other, "朋友的" + i, "");
		open(10);
		// Loading more appends the remaining three, ending with the stranger's oldest post at
		// index 12.
		pull().onLoadMore();
		waitFor(() -> home.articles.size() == 13);
		assertEquals("远方的", home.articles.get(12).getUserId());
		// Switching to the school category reloads it to a first page of 10.
		home.findViewById(R.id.schoolText).performClick();
		waitFor(() -> home.articles.size() == 10);
		home.findViewById(R.id.friendText).performClick();
		// The friend category also loads 10 into articles, while the school list stays in
		// schoolArticles with its 10.
		waitFor(() -> home.articles.size() == 10 && home.schoolArticles.size() == 10);
		// Paging the friend feed adds my post and the two oldest friend posts, 12 in all, and
		// never the stranger's.
		pull().onLoadMore();
		waitFor(() -> home.articles.size() == 12);
		for (Post p : home.articles)
			assertFalse("远方的".equals(p.getUserId()));
		post(far, "后来的", "");
		// Going back to this category shows its kept 13 posts at once, without 后来的; only onRefresh
		// reloads it, to a page of 10 with 后来的 first.
		home.findViewById(R.id.playGroungText).performClick();
		assertEquals(13, home.articles.size());
		pull().onRefresh();
		waitFor(() -> home.articles.size() == 10 && "后来的".equals(home.articles.get(0).getUserId()));
	}

	@Test
	public void commentReplyAndForwardShowAtOnce() throws Exception {
		login();
		JSONObject p = post(other, "原文", "");
		open(1);
		// Sending with an empty box is refused with 内容不能为空 before anything is posted.
		send("");
		toast("内容不能为空");
		row(0).findViewById(R.id.discussBut).performClick();
		assertTrue(home.discussLayout.isShown());
		// The comment shows at once: getEmail reads "1", and getRemark holds the comments as a
		// JSON array whose first entry is this text.
		send("评论一下");
		assertEquals("1", home.articles.get(0).getEmail());
		toast("会语评论成功");
		assertEquals("评论一下", new JSONArray(home.articles.get(0).getRemark()).getJSONObject(0).getString("content"));
		assertEquals(1, server.store.where("discusses", "articleid", p.getString("id")).size());
		row(0).findViewById(R.id.discussBut).performClick();
		// A surrogate pair checks that a character outside the basic plane reaches the comment
		// list unchanged.
		send("笑\uD83D\uDE00");
		assertEquals("an emoji stays as typed", "笑\uD83D\uDE00", new JSONArray(home.articles.get(0).getRemark()).getJSONObject(1).getString("content"));
		toast("会语评论成功");
		LinearLayout comments = (LinearLayout) row(0).findViewById(R.id.discussContentLayout);
		// Tapping the first comment in the row sets replyMode to 1, so the next send stores a row
		// in discussins with me as uttererid.
		comments.getChildAt(0).performClick();
		assertEquals(1, home.replyMode);
		send("回复");
		toast("回复评论成功");
		waitFor(() -> server.store.table("discussins").size() == 1);
		assertEquals(me.getString("id"), server.store.table("discussins").get(0).getString("uttererid"));
		row(0).findViewById(R.id.retweetedBut).performClick();
		send("转发了");
		toast("转发成功");
		// The forward goes to the top of the feed, and its getStatus JSON points at the original
		// through ret_articleid.
		assertEquals(p.getString("id"), new JSONObject(home.articles.get(0).getStatus()).getString("ret_articleid"));
		// With no active network the send stops with 无网络连接, which the test reads without waiting.
		shadowOf(home.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		send("断网");
		assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void praiseCollectMoreCommentsAndOriginal() throws Exception {
		login();
		JSONObject p = post(other, "原文", "");
		// Twelve comments are more than the row lists, so the last child of the comment layout is
		// the entry that loads the rest, up to 评11.
		for (int i = 0; i < 12; i++)
			comment(p, other, "评" + i);
		// My forward of p is newer, so it sits at index 0 and the original at index 1.
		post(me, "转一下", p.getString("id"));
		open(2);
		Post original = home.articles.get(1);
		// Praising updates the shown Post object in place, so getAddress and getPhone both read
		// "1" before the store has the praise row.
		row(1).findViewById(R.id.praiseBut).performClick();
		assertEquals("1", original.getAddress());
		assertEquals("1", original.getPhone());
		waitFor(() -> server.store.table("praises").size() == 1);
		row(1).findViewById(R.id.collect).performClick();
		// Collecting raises the Me tab's count from (0) to (1).
		assertEquals("(1)", mine(R.id.collectCount).getText().toString());
		waitFor(() -> server.store.table("collects").size() == 1);
		LinearLayout comments = (LinearLayout) row(1).findViewById(R.id.discussContentLayout);
		comments.getChildAt(comments.getChildCount() - 1).performClick();
		waitFor(() -> original.getRemark().contains("评11"));
		// Tapping the forwarded block inside my post opens the detail screen for the original,
		// whose id comes back through getToken.
		row(0).findViewById(R.id.retweetedLayout).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent detail = next();
		assertEquals(DetailContentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(p.getString("id"), ((Post) detail.getSerializableExtra("itemInfo")).getToken());
	}

	@Test
	public void exploreMeAndNotificationTabsOpenTheirScreens() throws Exception {
		login();
		open(0);
		home.findViewById(R.id.SystemRecommend).performClick();
		assertEquals(SystemListActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("我", mine(R.id.userName).getText().toString());
		home.findViewById(R.id.myCollect).performClick();
		assertEquals(MyCollectHuiYuActivity.class.getName(), next().getComponent().getClassName());
		home.findViewById(R.id.tabLayout4).performClick();
		ListView notifications = (ListView) home.findViewById(R.id.SystemNotification);
		// The notification list has 6 entries; the one at position 2 opens NotifyActivity with
		// type huiyu.
		assertEquals(6, notifications.getAdapter().getCount());
		notifications.performItemClick(null, 2, 2);
		Intent notify = next();
		assertEquals(NotifyActivity.class.getName(), notify.getComponent().getClassName());
		assertEquals("huiyu", notify.getStringExtra("type"));
	}

	@Test
	public void backClosesBarThenAsksTwiceAndExitForgetsPassword() throws Exception {
		login();
		post(other, "原文", "");
		open(1);
		row(0).findViewById(R.id.discussBut).performClick();
		// Back first closes the open comment bar, then hides the loading layer, and only after
		// that starts the two-press exit.
		home.onBackPressed();
		assertFalse(home.discussLayout.isShown());
		home.loadingLayout.setVisibility(View.VISIBLE);
		home.onBackPressed();
		assertFalse(home.loadingLayout.isShown());
		home.onBackPressed();
		assertEquals("再次点击退出知有", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// A second press right after the toast finishes the activity.
		home.onBackPressed();
		assertTrue(home.isFinishing());
		// clickExit opens login with fromHome set to true and turns isRemember off.
		home.clickExit(null);
		Intent login = next();
		assertEquals(LoginActicity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("fromHome", false));
		assertFalse(AndroidUtils.getPreferences(home).getBoolean("isRemember", true));
	}

	@Test
	public void resultsOfOpenedScreensUpdateFeedAndCounts() throws Exception {
		login();
		post(other, "原文", "");
		open(1);
		// A label lies on top of the button, so a real touch through the window is used instead of
		// performClick.
		tap(home.findViewById(R.id.publishBtn)); // through the word 发布 lying on it
		Intent publish = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(PublishHuiYuActivity.class.getName(), publish.getComponent().getClassName());
		Post added = new Post();
		added.setUserId("新发的");
		// The activity is expected to put the post from a code 10 result with itemInfo at the top
		// of the feed.
		shadowOf(home).receiveResult(publish, 10, new Intent().putExtra("itemInfo", added));
		assertEquals("新发的", home.articles.get(0).getUserId());
		Post retweet = new Post();
		// A code 2 result with retItemInfo also inserts a post, taking the feed to 3.
		shadowOf(home).receiveResult(publish, 2, new Intent().putExtra("retItemInfo", retweet));
		assertEquals(3, home.articles.size());
		Post replaced = new Post();
		replaced.setUserId("改过的");
		// A code 1 result replaces the post at the given position and applies collectCountDx to
		// the Me count: 0 + 1 gives (1).
		shadowOf(home).receiveResult(publish, 1, new Intent().putExtra("position", 2).putExtra("itemInfo", replaced)
				.putExtra("collectCountDx", 1));
		assertEquals("改过的", home.articles.get(2).getUserId());
		assertEquals("(1)", mine(R.id.collectCount).getText().toString());
		// Without a position only the delta is applied: 1 - 1 gives (0).
		shadowOf(home).receiveResult(publish, 1, new Intent().putExtra("collectCountDx", -1)); // from My collections
		assertEquals("(0)", mine(R.id.collectCount).getText().toString());
		// Code 8 sets the draft count to 4 and code 9 adds one, so the Me tab shows (5).
		shadowOf(home).receiveResult(publish, 8, new Intent().putExtra("draftBoxCount", 4));
		shadowOf(home).receiveResult(publish, 9, new Intent());
		assertEquals("(5)", mine(R.id.draftBoxCount).getText().toString());
		// The stored user gets three flags, and a code 11 result is expected to make the Me page
		// reload them, one child each in flagLayout.
		me.put("flag", "一;二;三");
		shadowOf(home).receiveResult(publish, 11, new Intent());
		waitFor(() -> ((ViewGroup) ((View) home.findViewById(R.id.personData).getParent()).findViewById(R.id.flagLayout)).getChildCount() == 3);
	}
}

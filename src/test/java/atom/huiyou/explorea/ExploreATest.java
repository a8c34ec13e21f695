/*
 * Runs the event, vote, blog, card and choice screens against the in-process server that
 * ServerTest starts. Each test seeds rows through server.store, opens a screen with Robolectric,
 * and waits with waitFor until replies from background requests have landed on the main looper. It
 * then checks the views, the result intents and the server's tables. The @Before method creates
 * two users and signs in as the first, so every request a screen sends carries that session. The
 * helpers read list rows with the pull header skipped, and build the event, blog and card data the
 * screens expect.
 */
package atom.huiyou.explorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.ServerTest;
import atom.huiyou.db.HuiyouDb;
import atom.huiyou.explore.ActivityDetailActivity;
import atom.huiyou.explore.ActivityInfo;
import atom.huiyou.explore.ActivityListActivity;
import atom.huiyou.explore.ActivityPlayerDetailActivity;
import atom.huiyou.explore.ActivityVoteListActivity;
import atom.huiyou.explore.BlogItemDetailActivity;
import atom.huiyou.explore.BlogListActivity;
import atom.huiyou.explore.BlogMainActivity;
import atom.huiyou.explore.CardCreateActivity;
import atom.huiyou.explore.ChoiseActivity;
import atom.huiyou.explore.CreateBlogActivity;
import atom.huiyou.xlistview.XListView;
import atom.huiyou.xlistview.XListViewListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Explore: events, players and votes, blogs, cards, the choice list. */
public class ExploreATest extends ServerTest {
	/**
	 * me is the signed-in user; him writes the seeded blogs, cards and discussions, so his rows
	 * can be told apart from the ones a test posts itself.
	 */
	private JSONObject me, him;

	/**
	 * The password "pw" is what signIn posts. The returned object carries the id the store gave
	 * the row, and later inserts use it as uttererid or userid.
	 */
	private JSONObject user(String phone, String name) throws Exception {
		return server.store.insert("users", new JSONObject().put("telphone", phone).put("password", "pw")
				.put("userName", name).put("sex", "男").put("face", "").put("IMuser", "im" + phone).put("IMpwd", "x"));
	}

	/** Logged in as me, the way LoginRequest leaves the cookie and the profile. */
	@Before
	public void login() throws Exception {
		me = user("13900000001", "我");
		him = user("13900000002", "他");
		// The display name is put next to the cookie and committed before any screen opens,
		// because screens read the preferences during setup.
		signIn(me).putString("utterer", "我").commit();
	}

	/**
	 * Polls instead of checking once, because the toast only appears after a server reply has been
	 * posted back to the main looper.
	 */
	private static void toast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setClass lets callers pass a bare new Intent(). setup() runs create, start and resume,
		// so a screen's first request is already under way when this returns.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** The rows a list shows, the pull header and load-more footer left out. */
	private static int rows(ListView list) {
		// For example, an adapter count of 5 with one header and one footer gives 3 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Shifts the index by the header count so that row(list, 0) is the first data row. A fresh
	 * view is built on each call, so it always reflects the adapter's current data.
	 */
	private static View row(ListView list, int i) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(i + list.getHeaderViewsCount(), null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * playerCount decides whether the detail screen shows the vote entry: "3" shows it, "0" hides
	 * it. The attention fields start out as not followed with no followers.
	 */
	private static ActivityInfo event(String id, String players) {
		ActivityInfo info = new ActivityInfo();
		info.id = id;
		info.theme = "迎新晚会";
		info.time = "2014-10-11 19:00:00";
		info.img = "";
		info.attentionCount = "0";
		info.isAttention = "0";
		info.playerCount = players;
		return info;
	}

	/**
	 * Every seeded blog belongs to him. The type value decides which group header the blog list
	 * files the blog under.
	 */
	private JSONObject blog(String name, String type) throws Exception {
		return server.store.insert("blogs", new JSONObject().put("blogName", name).put("blogContent", name + "简介")
				.put("blogType", type).put("blogIcon", "").put("uttererid", him.getString("id")));
	}

	private JSONObject card(JSONObject blog, String title) throws Exception {
		return server.store.insert("cards", new JSONObject().put("blogid", blog.getString("id"))
				.put("uttererid", him.getString("id")).put("title", title).put("content", title + "内容")
				.put("time", "2014-10-11 18:28:56").put("imgs", ""));
	}

	/**
	 * Returns a condition for waitFor, because the store write after a follow or praise click
	 * finishes later than the on-screen update.
	 */
	private BooleanSupplier stored(String table, int n) {
		return () -> server.store.table(table).size() == n;
	}

	@Test
	public void eventListShowsEventsNewestFirstAndOpensOne() throws Exception {
		// The list is expected to hold two preset events. This follow by him on event 1 is what
		// makes the second row read "1人关注".
		server.store.insert("attentions", new JSONObject().put("activityid", "1").put("userid", him.getString("id")));
		ActivityListActivity list = open(ActivityListActivity.class, new Intent());
		waitFor(() -> list.activities.size() == 2);
		View first = row(list.listView, 0), second = row(list.listView, 1);
		assertEquals("秋季运动会", text(first, R.id.activityTheme));
		assertEquals("1人关注", text(second, R.id.activityAttention));
		assertEquals("大礼堂", text(second, R.id.activityAddress));

		// Position 2 is data row 1 plus the one pull header.
		list.listView.performItemClick(second, 2, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals("3", ((ActivityInfo) detail.getSerializableExtra("ActivityInfo")).playerCount);
		// Stands in for the detail screen returning the event as followed by two people;
		// receiveResult makes the list update that row in place.
		ActivityInfo followed = event("1", "3");
		followed.isAttention = "1";
		followed.attentionCount = "2";
		shadowOf(list).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("ActivityInfo", followed));
		assertEquals("2人关注", text(row(list.listView, 1), R.id.activityAttention));

		// Publishing an event is refused on the phone with a toast pointing to the website.
		list.clickPublishBut(null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请使用电脑登录官网"));
	}

	/**
	 * XListView keeps its pull listener in a private field. Reading it by reflection lets the test
	 * fire refresh and load-more without touch gestures.
	 */
	private static XListViewListener pull(ListView list) throws Exception {
		java.lang.reflect.Field f = XListView.class.getDeclaredField("listener");
		f.setAccessible(true);
		return (XListViewListener) f.get(list);
	}

	@Test
	public void loadMoreAppendsTheNextPageAndRefreshStartsAgain() throws Exception {
		// Adds ten events to the server's two preset ones, making twelve. The first page shows 10
		// and load-more appends the last 2, which puts the oldest, 迎新晚会, at index 11. Refresh
		// drops back to the first page of 10.
		for (int i = 3; i <= 12; i++)
			server.store.data.getJSONArray("exploreA_activities").put(new JSONObject().put("id", String.valueOf(i))
					.put("theme", "活动" + i).put("introduction", "").put("address", "").put("img", "")
					.put("time", "2014-10-20 08:00:00").put("type", "1").put("host", ""));
		ActivityListActivity list = open(ActivityListActivity.class, new Intent());
		waitFor(() -> list.activities.size() == 10);
		pull(list.listView).onLoadMore();
		waitFor(() -> list.activities.size() == 12);
		assertEquals("迎新晚会", text(row(list.listView, 11), R.id.activityTheme));
		pull(list.listView).onRefresh();
		waitFor(() -> list.activities.size() == 10);
	}

	@Test
	public void myEventsAreTheFollowedOnes() throws Exception {
		// Only event 2 is followed by me, so the getMyActivity list holds just that one event,
		// under the title 我的活动.
		server.store.insert("attentions", new JSONObject().put("activityid", "2").put("userid", me.getString("id")));
		ActivityListActivity list = open(ActivityListActivity.class, new Intent().putExtra("action", "getMyActivity"));
		waitFor(() -> list.activities.size() == 1);
		assertEquals("我的活动", text(list.getWindow().getDecorView(), R.id.titleText));
		assertEquals("1人关注", text(row(list.listView, 0), R.id.activityAttention));
	}

	@Test
	public void eventDetailDiscussesFollowsAndShowsNotices() throws Exception {
		server.store.insert("activitydiscusses", new JSONObject().put("activityid", "1").put("uttererid", him.getString("id"))
				.put("content", "期待").put("time", "2014-10-11 18:28:56"));
		ActivityDetailActivity detail = open(ActivityDetailActivity.class, new Intent().putExtra("ActivityInfo", event("1", "3")));
		ListView list = (ListView) detail.findViewById(R.id.content);
		waitFor(() -> rows(list) == 1);
		assertEquals("期待", text(row(list, 0), R.id.content));
		// The second discussion is added after the screen loaded, so it only appears once
		// onRefresh fetches again.
		server.store.insert("activitydiscusses", new JSONObject().put("activityid", "1").put("uttererid", him.getString("id"))
				.put("content", "同去").put("time", "2014-10-11 18:29:56"));
		pull(list).onRefresh();
		waitFor(() -> rows(list) == 2);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.voteBtn).getVisibility());

		detail.findViewById(R.id.discussBtn).performClick();
		// The text contains a space to check that it is stored and shown exactly as typed.
		detail.discussEdit.setText("我也去 一起");
		detail.clickUserDiscussBut(null);
		toast("发表成功");
		assertEquals("我也去 一起", server.store.where("activitydiscusses", "uttererid", me.getString("id")).get(0).getString("content"));
		assertEquals("我也去 一起", text(row(list, 0), R.id.content));
		assertEquals("评论   3", text(detail.getWindow().getDecorView(), R.id.comment));

		// Following updates the button and the result intent straight away, raising attentionCount
		// from 0 to 1. The store row arrives later, hence the waitFor.
		detail.findViewById(R.id.attentionBtn).performClick();
		assertEquals("已关注", text(detail.getWindow().getDecorView(), R.id.attentionBtn));
		ActivityInfo back = (ActivityInfo) shadowOf(detail).getResultIntent().getSerializableExtra("ActivityInfo");
		assertEquals("1", back.attentionCount);
		waitFor(stored("attentions", 1));

		// The second tab switches the same list to notices, and two are expected for event 1.
		detail.tabclick(detail.findViewById(R.id.tab2));
		waitFor(() -> rows(list) == 2);
		assertEquals("彩排通知", text(row(list, 0), R.id.title));
	}

	@Test
	public void voteEntryOnlyForEventsWithPlayers() {
		ActivityDetailActivity detail = open(ActivityDetailActivity.class, new Intent().putExtra("ActivityInfo", event("2", "0")));
		assertEquals(View.GONE, detail.findViewById(R.id.voteBtn).getVisibility());
	}

	@Test
	public void votesComeFromADailyAllowance() throws Exception {
		// Three players and two votes a day: the vote from the list leaves 1, the vote on the
		// player screen leaves 0, and the third vote is refused, so exactly 2 votes are stored.
		ActivityVoteListActivity votes = open(ActivityVoteListActivity.class, new Intent().putExtra("ActivityInfo", event("1", "3")));
		ListView list = (ListView) votes.findViewById(R.id.voteList);
		waitFor(() -> rows(list) == 3);
		assertEquals("张三", text(row(list, 0), R.id.playerName));
		row(list, 0).findViewById(R.id.vote).performClick();
		toast("投票成功，今日你还有1票");
		assertEquals("1", text(row(list, 0), R.id.loveCount));

		// Position 1 opens the second player, 李四.
		ActivityPlayerDetailActivity player = open(ActivityPlayerDetailActivity.class,
				new Intent().putExtra("ActivityInfo", event("1", "3")).putExtra("position", 1));
		assertEquals("李四", text(player.getWindow().getDecorView(), R.id.playerName));
		ImageView picture = (ImageView) ((ViewGroup) player.findViewById(R.id.viewPager)).getChildAt(0);
		// Waits for the first picture in the pager to load before voting on this screen.
		waitFor(() -> picture.getDrawable() != null);
		player.findViewById(R.id.loveLayout).performClick();
		toast("投票成功，今日你还有0票");
		assertEquals("1", text(player.getWindow().getDecorView(), R.id.loveCount));
		// RESULT_OK tells the caller that a vote changed.
		assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

		// nextClick steps to position 2, 王五, on the same screen.
		player.nextClick(null);
		assertEquals("王五", text(player.getWindow().getDecorView(), R.id.playerName));
		player.findViewById(R.id.loveLayout).performClick();
		toast("今日已无票数");
		assertEquals(2, server.store.table("votes").size());
	}

	@Test
	public void playersLoadTheNextPage() throws Exception {
		// Ten extra players bring event 1 to 13. The first page shows 10, and tapping the footer
		// loads the remaining 3.
		for (int i = 4; i <= 13; i++)
			server.store.data.getJSONArray("exploreA_players").put(new JSONObject().put("id", String.valueOf(i))
					.put("activityid", "1").put("playerName", "选手" + i).put("introducation", "").put("imgs", "player/1a.jpg").put("videos", ""));
		ActivityVoteListActivity votes = open(ActivityVoteListActivity.class, new Intent().putExtra("ActivityInfo", event("1", "13")));
		ListView list = (ListView) votes.findViewById(R.id.voteList);
		waitFor(() -> rows(list) == 10);
		more(list).performClick();
		waitFor(() -> rows(list) == 13);
		assertEquals("选手13", text(row(list, 12), R.id.playerName));
	}

	@Test
	public void blogListFollowsAndUnfollows() throws Exception {
		JSONObject followed = blog("篮球", "1");
		blog("校报", "0");
		server.store.insert("blogfollows", new JSONObject().put("blogid", followed.getString("id")).put("userid", me.getString("id")));
		BlogListActivity blogs = open(BlogListActivity.class, new Intent());
		ListView list = (ListView) blogs.findViewById(R.id.exploreBlogListview);
		waitFor(() -> rows(list) == 3);
		assertEquals("我关注的(1)", text(row(list, 0), R.id.groupHeadViewText));
		assertEquals("校  园", text(row(list, 1), R.id.groupHeadViewText));
		assertEquals("兴  趣", text(row(list, 2), R.id.groupHeadViewText));

		// Following from the 校园 group raises the followed header to 2 at once. Unfollowing through
		// row 3 later returns the list to 3 rows and the store to 1 follow.
		row(list, 1).findViewById(R.id.noticeText).performClick();
		assertEquals("我关注的(2)", text(row(list, 0), R.id.groupHeadViewText));
		assertEquals("成员1", text(row(list, 0), R.id.menbersNum));
		waitFor(stored("blogfollows", 2));

		row(list, 3).findViewById(R.id.noticeText).performClick();
		assertEquals(3, rows(list));
		waitFor(stored("blogfollows", 1));
	}

	@Test
	public void createBlogChecksTheNameAndUploadsTheIcon() throws Exception {
		blog("篮球", "1");
		CreateBlogActivity create = open(CreateBlogActivity.class, new Intent());
		EditText name = (EditText) create.findViewById(R.id.blogName);
		// The name is checked when it loses focus: moving focus to the content field triggers the
		// duplicate-name toast.
		name.requestFocus();
		name.setText("篮球");
		create.findViewById(R.id.blogContent).requestFocus();
		toast("部落名已存在");

		name.setText("吉他");
		((EditText) create.findViewById(R.id.blogContent)).setText("弹吉他的人");
		// A name and a description without an icon are still refused.
		create.request(null);
		assertEquals("请填写完整申请信息", ShadowToast.getTextOfLatestToast());

		// The camera option starts a capture intent with EXTRA_OUTPUT. The test writes an 8x8 JPEG
		// to that path, as a camera would, before delivering RESULT_OK, so the upload has a real
		// file to send.
		create.chooseImage(null);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.camera).performClick();
		Intent camera = shadowOf(create).getNextStartedActivity();
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
		create.request(null);
		toast("上传成功");
		// Result code 15 is what the creator returns on success, and the blog with its description
		// is stored.
		assertEquals(15, shadowOf(create).getResultCode());
		assertEquals("弹吉他的人", server.store.where("blogs", "blogName", "吉他").get(0).getString("blogContent"));
	}

	@Test
	public void blogMainShowsCardsAndFollows() throws Exception {
		JSONObject blog = blog("篮球", "1");
		card(blog, "约球");
		card(blog, "比赛");
		// The extras are the ones the blog list passes. IsNoticed false means that tapping notice
		// follows the blog.
		BlogMainActivity main = open(BlogMainActivity.class, new Intent().putExtra("blogName", "篮球").putExtra("blogIcon", "")
				.putExtra("blogContent", "篮球简介").putExtra("id", blog.getString("id")).putExtra("cardsNum", "2")
				.putExtra("membersNum", "0").putExtra("IsNoticed", false));
		ListView list = (ListView) main.findViewById(R.id.listview);
		// The three rows are the blog's header row and two cards, with the newer card, 比赛, first
		// at index 1.
		waitFor(() -> rows(list) == 3);
		assertEquals("比赛", text(row(list, 1), R.id.cardNameText));
		assertEquals("帖子2", text(row(list, 0), R.id.cardsNum));

		main.notice(row(list, 0).findViewById(R.id.notice));
		assertEquals("成员1", text(row(list, 0), R.id.menbersNum));
		waitFor(stored("blogfollows", 1));

		main.publishCard(null);
		Intent publish = shadowOf(main).getNextStartedActivity();
		assertEquals(blog.getString("id"), publish.getStringExtra("blogid"));
		// Stands in for the card editor returning result 4 with a new card, which is inserted
		// above the older cards.
		shadowOf(main).receiveResult(publish, 4, new Intent().putExtra("cardId", "9").putExtra("title", "新帖")
				.putExtra("content", "c").putExtra("time", "2014-10-11 18:28:56").putExtra("praise", "0")
				.putExtra("discussCount", "0").putExtra("imgs", "").putExtra("userName", "我").putExtra("ispraised", ""));
		assertEquals("新帖", text(row(list, 1), R.id.cardNameText));
		// Leaving returns code 3 with the card count raised from 2 to 3.
		main.onBackPressed();
		assertEquals(3, shadowOf(main).getResultCode());
		assertEquals("3", shadowOf(main).getResultIntent().getStringExtra("cardsNum"));
	}

	@Test
	public void blogMainAsksAFailedPageAgain() throws Exception {
		JSONObject blog = blog("篮球", "1");
		// Twelve cards: the first page shows the header row plus 10 cards, which makes 11 rows.
		for (int i = 1; i <= 12; i++)
			card(blog, "帖" + i);
		BlogMainActivity main = open(BlogMainActivity.class, new Intent().putExtra("blogName", "篮球").putExtra("blogIcon", "")
				.putExtra("blogContent", "篮球简介").putExtra("id", blog.getString("id")).putExtra("cardsNum", "12")
				.putExtra("membersNum", "0").putExtra("IsNoticed", false));
		ListView list = (ListView) main.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 11);
		// Points the app at a server that cannot be reached, so the next-page request fails. The
		// footer then returns to 查看更多 so the page can be asked for again. Once the address is
		// restored, the retry adds the last 2 cards, giving 13 rows.
		System.setProperty("huiyou.server", "http://127.0.0.1:1/"); // the network is down
		more(list).performClick();
		waitFor(() -> "查看更多".equals(more(list).getText().toString()));
		System.setProperty("huiyou.server", server.url());
		more(list).performClick();
		waitFor(() -> rows(list) == 13);
	}

	@Test
	public void cardDetailPraisesAndReplies() throws Exception {
		JSONObject card = card(blog("篮球", "1"), "约球");
		// floor is the card's first discussion, written by him.
		JSONObject floor = server.store.insert("carddiscusses", new JSONObject().put("cardid", card.getString("id"))
				.put("uttererid", him.getString("id")).put("content", "好").put("time", "2014-10-11 18:28:56"));
		BlogItemDetailActivity detail = open(BlogItemDetailActivity.class, new Intent().putExtra("cardId", card.getString("id"))
				.putExtra("blogName", "篮球").putExtra("itemTitle", "约球").putExtra("itemFlag", 0));
		ListView list = (ListView) detail.findViewById(R.id.explore_blog_detail);
		waitFor(() -> rows(list) == 2);
		// Row 0 is the card itself and row 1 is the first floor.
		assertEquals("第1楼", text(row(list, 1), R.id.myPosition));

		// The praise count changes on screen at once; the store write follows later.
		row(list, 0).findViewById(R.id.praise).performClick();
		assertEquals("1", text(row(list, 0), R.id.praiseText));
		waitFor(stored("cardpraises", 1));

		// Replying to the card itself adds a floor and raises the discussion count from 1 to 2.
		detail.clickResponseMain(null);
		detail.userDiscussEdit.setText("几点");
		detail.clickUserDiscussBut(null);
		waitFor(() -> rows(list) == 3);
		assertEquals("2", text(row(list, 0), R.id.discussText));

		// Tapping a floor's reply button addresses the input to that floor's author. The reply is
		// stored in carddiscussins with the floor's id and toid set to him.
		row(list, 1).findViewById(R.id.discuss).performClick();
		assertEquals("回复 他", detail.userDiscussEdit.getHint().toString());
		detail.userDiscussEdit.setText("三点");
		detail.clickUserDiscussBut(null);
		waitFor(() -> ((android.view.ViewGroup) row(list, 1).findViewById(R.id.discussLayout)).getChildCount() == 1);
		JSONObject reply = server.store.table("carddiscussins").get(0);
		assertEquals(floor.getString("id"), reply.getString("discussid"));
		assertEquals(him.getString("id"), reply.getString("toid"));
		row(list, 2).findViewById(R.id.discuss).performClick();
		detail.userDiscussEdit.setText("七点半");
		detail.clickUserDiscussBut(null);
		waitFor(stored("carddiscussins", 2));
		assertEquals("the notice says which card", "约球", server.store.where("notifications", "action_type", "reply").get(0).getString("article_content"));
		assertEquals("the floor just posted is mine", me.getString("id"), server.store.table("carddiscussins").get(1).getString("toid"));

		// Leaving reports the praise state back to the blog screen.
		detail.onBackPressed();
		Intent result = shadowOf(detail).getResultIntent();
		assertEquals("1", result.getStringExtra("isPraised"));
		assertEquals("1", result.getStringExtra("praiseCount"));
	}

	@Test
	public void publishCardRefusesBadTextAndSendsTheForm() throws Exception {
		JSONObject blog = blog("篮球", "1");
		CardCreateActivity create = open(CardCreateActivity.class, new Intent().putExtra("blogid", blog.getString("id")));
		EditText title = (EditText) create.findViewById(R.id.title), content = (EditText) create.findViewById(R.id.content);
		title.setText("约球");
		create.clickSend(null);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// Builds 101 characters, one more than the 100 allowed.
		content.setText(new String(new char[101]).replace('\0', '球'));
		create.clickSend(null);
		assertEquals("内容不能超过100个字", ShadowToast.getTextOfLatestToast());

		content.setText("周六下午");
		create.clickSend(null);
		toast("发表成功");
		// On success the editor returns result 4 with the new card's fields and the card is stored
		// under the blog.
		assertEquals(4, shadowOf(create).getResultCode());
		assertEquals("约球", shadowOf(create).getResultIntent().getStringExtra("title"));
		assertEquals("周六下午", server.store.where("cards", "blogid", blog.getString("id")).get(0).getString("content"));
	}

	@Test
	public void leavingACardKeepsItAsADraft() throws Exception {
		CardCreateActivity create = open(CardCreateActivity.class, new Intent().putExtra("blogid", "7"));
		// The unique title makes the draft lookup match only this draft.
		String title = "帖子草稿" + System.nanoTime();
		((EditText) create.findViewById(R.id.title)).setText(title);
		create.onBackPressed();
		// Confirming the leave dialog saves a draft and returns result code 9.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(create).getResultCode() == 9);
		// Reads the draft table directly: type "2" marks a card draft, stored along with the blog
		// id.
		try (Cursor c = HuiyouDb.getInstance().reopenDatabase().rawQuery(
				"select type, blogid from draft_box where title = ?", new String[] { title })) {
			assertTrue(c.moveToFirst());
			assertEquals("2", c.getString(0));
			assertEquals("7", c.getString(1));
		}
	}

	@Test
	public void choiceReturnsTheChosenStringButNotCancel() {
		// The "id" extra names the string array to offer. The last item is a cancel entry, which
		// finishes with RESULT_CANCELED and no data.
		ChoiseActivity choise = open(ChoiseActivity.class, new Intent().putExtra("id", R.array.sex));
		android.view.ViewGroup items = (android.view.ViewGroup) choise.findViewById(R.id.dailog);
		String first = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.sex)[0];
		assertEquals("取消", ((TextView) items.getChildAt(items.getChildCount() - 1)).getText().toString());
		items.getChildAt(items.getChildCount() - 1).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(choise).getResultCode());
		assertNull(shadowOf(choise).getResultIntent());

		// Opens a new instance, because picking cancel finished the first one. Picking the first
		// item returns its string as "selected" with RESULT_OK.
		choise = open(ChoiseActivity.class, new Intent().putExtra("id", R.array.sex));
		((android.view.ViewGroup) choise.findViewById(R.id.dailog)).getChildAt(0).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(choise).getResultCode());
		assertEquals(first, shadowOf(choise).getResultIntent().getStringExtra("selected"));
	}
}

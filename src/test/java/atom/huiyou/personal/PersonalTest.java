/*
 * Robolectric tests drive the personal room, friend requests, the friend list and the notification
 * screens against the server store from ServerTest, then check both the views and the rows the
 * server kept. Each test seeds users and rows through the store helpers and opens an activity with
 * Robolectric. It then polls with waitFor, because the screens load and post in the background and
 * the views change only when an answer arrives. The login step before every test leaves the device
 * signed in as me, so requests and local reads are made for that user. Notification tests put push
 * records straight into PushDao rather than going through the server.
 */
package atom.huiyou.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.ServerTest;
import atom.huiyou.chat.FriendsListActivity;
import atom.huiyou.chat.NotifyActivity;
import atom.huiyou.db.FriendDao;
import atom.huiyou.db.HuiyouDb;
import atom.huiyou.db.PushDao;
import atom.huiyou.huiyou.MyApplication;
import atom.huiyou.model.Post;
import atom.huiyou.model.PushRecord;
import atom.huiyou.personalroom.AddFriendActivity;
import atom.huiyou.personalroom.PersonalRoomActivity;
import atom.huiyou.tools.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal room, adding and deleting friends, the friend list, notifications and pushes. */
public class PersonalTest extends ServerTest {
	/**
	 * Created before every test: me is the signed-in user, and him is the user whose room, friend
	 * request and friendship are exercised.
	 */
	private JSONObject me, him;

	/**
	 * Inserts a users row with every profile field the screens read. loginid and IMuser are
	 * derived from the phone, so "13900000002" gets IMuser "im13900000002", the key the
	 * friend-list test later looks up in FriendDao. The returned row carries the id the store
	 * assigned, which the other helpers read.
	 */
	private JSONObject user(String phone, String name, String sex) throws Exception {
		return server.store.insert("users", new JSONObject().put("telphone", phone).put("password", "pw")
				.put("userName", name).put("sex", sex).put("loginid", "id" + phone).put("university", "北京大学")
				.put("college", "").put("grade", "").put("flag", "学霸").put("introduce", "你好").put("interest", "")
				.put("face", "").put("background", "").put("IMuser", "im" + phone).put("IMpwd", "x"));
	}

	/**
	 * Inserts into articles, cards or questions, linked to the author through uttererid. The title
	 * doubles as the content, and the empty retid makes the row an original rather than a repost.
	 */
	private JSONObject row(String table, JSONObject author, String title) throws Exception {
		return server.store.insert(table, new JSONObject().put("uttererid", author.getString("id")).put("title", title)
				.put("content", title).put("imgs", "").put("time", "2014-10-11 18:28:56").put("retid", ""));
	}

	/**
	 * Friendship is two directed rows, one for each side. Tests that delete a friend therefore
	 * expect the friends table to end completely empty.
	 */
	private void befriend() throws Exception {
		server.store.insert("friends", new JSONObject().put("userid", me.getString("id")).put("friendid", him.getString("id")));
		server.store.insert("friends", new JSONObject().put("userid", him.getString("id")).put("friendid", me.getString("id")));
	}

	/** Two users, logged in as me the way LoginRequest leaves it; the local databases start empty (ServerTest). */
	@Before
	public void login() throws Exception {
		me = user("13900000001", "我", "男");
		him = user("13900000002", "他", "女");
		signIn(me).commit();
	}

	/**
	 * Opens a fully set-up room for the given user id. With isFromMe false the room is seen as a
	 * visitor sees it, with the add-friend or delete-friend button.
	 */
	private PersonalRoomActivity room(JSONObject user, boolean isFromMe) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalRoomActivity.class)
				.putExtra("id", user.optString("id")).putExtra("isFromMe", isFromMe);
		return Robolectric.buildActivity(PersonalRoomActivity.class, intent).setup().get();
	}

	/** The adapter of an XListView, under its header and footer. */
	private static BaseAdapter rows(View list) {
		// XListView wraps its data adapter in a HeaderViewListAdapter, so the outer adapter's
		// count would include the header and footer rows. Unwrapping it gives the number of data
		// rows only.
		return (BaseAdapter) ((HeaderViewListAdapter) ((ListView) list).getAdapter()).getWrappedAdapter();
	}

	/**
	 * The tests treat the negative button as the confirming choice of these dialogs.
	 * getLatestDialog means only the most recent dialog can be pressed this way.
	 */
	private void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
	}

	/**
	 * Polls until the latest toast has exactly this text, because toasts appear only after a
	 * background request answers.
	 */
	private void toast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void personalRoomShowsProfileAndPublicationsAndCountsAComment() throws Exception {
		row("articles", him, "他的会语");
		row("cards", him, "他的帖子");
		row("questions", him, "他的问题");
		PersonalRoomActivity room = room(him, false);
		// The profile name and the three lists come from separate requests. Waiting for all four
		// together keeps the assertions below from racing any one of them.
		waitFor(() -> room.huiYuList.size() == 1 && rows(room.findViewById(R.id.cardListView)).getCount() == 1
				&& rows(room.findViewById(R.id.questionListView)).getCount() == 1
				&& "他".equals(((TextView) room.findViewById(R.id.userName)).getText().toString()));
		// A visitor who is not yet a friend sees a friend request offer.
		// deletingAFriendFromTheirRoom shows the same button reading "删除好友" once the two users are
		// friends.
		assertEquals("申请加为好友", ((Button) room.findViewById(R.id.addFriendRequestBtn)).getText().toString());
		Post post = room.huiYuList.get(0);
		assertEquals("他的会语", post.getUserId());

		// A null convertView inflates a fresh row bound to the first post, so its buttons act on
		// that post.
		View row = room.huiYuAdapter.getView(0, null, null);
		row.findViewById(R.id.discussBut).performClick();
		// The text mixes +, &, % and = to show which characters survive the round trip. The server
		// keeps "x+y &amp; z 20%=不错": only the & comes back escaped.
		room.discussEdit.setText("x+y & z 20%=不错");
		room.clickUserDiscussBut(null);
		toast("会语评论成功");
		assertEquals("1", post.getEmail());
		assertEquals("0", post.getPhone());
		assertEquals("x+y &amp; z 20%=不错", server.store.table("discusses").get(0).getString("content"));
	}

	@Test
	public void aRepostsOriginThatCannotBeFetchedSaysSo() throws Exception {
		JSONObject origin = row("articles", me, "原文");
		// Adding retid to the inserted row turns this post into a repost of origin, which is how
		// the room receives it.
		row("articles", him, "转发").put("retid", origin.getString("id"));
		PersonalRoomActivity room = room(him, false);
		waitFor(() -> room.huiYuList.size() == 1);
		View row = room.huiYuAdapter.getView(0, null, null);
		System.setProperty("huiyou.server", "http://127.0.0.1:1/"); // the network is down
		// With the server address changed, fetching the repost's origin fails. The room must show
		// the network-error toast and hide huiYuLoading again rather than leave it visible.
		row.findViewById(R.id.retweetedContent).performClick();
		toast("联网发生异常");
		assertEquals(View.GONE, room.huiYuLoading.getVisibility());
	}

	@Test
	public void ownRoomDeletesAPostACardAndAQuestionAfterConfirming() throws Exception {
		row("articles", me, "我的会语");
		row("cards", me, "我的帖子");
		row("questions", me, "我的问题");
		// one's own face in the feed opens the room as the Me tab does (isFromMe)
		PersonalRoomActivity visited = room(him, false);
		// Starting from another user's room, openUserPage with one's own id starts a new room. The
		// test builds the next room from that started intent, so the own-room mode comes from
		// openUserPage and not from the room helper.
		TimeUtil.openUserPage(visited, me.getString("id"));
		PersonalRoomActivity room = Robolectric.buildActivity(PersonalRoomActivity.class, shadowOf(visited).getNextStartedActivity()).setup().get();
		BaseAdapter cards = rows(room.findViewById(R.id.cardListView));
		BaseAdapter questions = rows(room.findViewById(R.id.questionListView));
		waitFor(() -> room.huiYuList.size() == 1 && cards.getCount() == 1 && questions.getCount() == 1);
		// In one's own room the friend button is hidden, and each row offers a delete control
		// instead.
		assertEquals(View.GONE, room.findViewById(R.id.addFriendRequestBtn).getVisibility());
		// Posts, cards and questions go through the same steps: delete the first row, confirm,
		// then wait for that list to empty. Finishing one list before the next keeps a single
		// dialog pending, so confirm() presses the right one.
		for (BaseAdapter list : new BaseAdapter[] { room.huiYuAdapter, cards, questions }) {
			list.getView(0, null, null).findViewById(R.id.deleteText).performClick();
			confirm();
			waitFor(() -> list.getCount() == 0);
		}
		// Only the latest toast can be read, so this checks the question deletion. The empty
		// tables below prove that the two earlier deletions also reached the server.
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		for (String table : new String[] { "articles", "cards", "questions" })
			assertTrue(server.store.table(table).isEmpty());
	}

	@Test
	public void addFriendSendsARequestTheOtherUserIsNotifiedOf() throws Exception {
		// These extras carry the profile the request screen displays.
		// addFriendTellsWhenAlreadyFriends shows that the request itself needs only the id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class).putExtra("id", him.getString("id"))
				.putExtra("name", "他").putExtra("sex", "女").putExtra("face", "").putExtra("introduce", "你好").putExtra("flag", "学霸");
		AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, intent).setup().get();
		((TextView) add.findViewById(R.id.content)).setText("我是 我&你");
		// The test waits on isFinishing as its sign that the server's answer has arrived and the
		// toast has been set.
		add.clickRequest(null);
		waitFor(add::isFinishing);
		assertEquals("成功发送请求", ShadowToast.getTextOfLatestToast());
		// The request is stored as a notification addressed to him, with fromid set to me and the
		// typed text in article_content. Unlike comment content, the & here comes back unescaped.
		List<JSONObject> notes = server.store.where("notifications", "toid", him.getString("id"));
		assertEquals(1, notes.size());
		assertEquals("addfriend", notes.get(0).getString("action_type"));
		assertEquals("我是 我&你", notes.get(0).getString("article_content"));
		assertEquals(me.getString("id"), notes.get(0).getString("fromid"));
	}

	@Test
	public void addFriendTellsWhenAlreadyFriends() throws Exception {
		befriend();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class).putExtra("id", him.getString("id"));
		AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, intent).setup().get();
		// When friendship rows already exist, the server answers with "已是好友" and stores no
		// notification. The screen still finishes.
		add.clickRequest(null);
		waitFor(add::isFinishing);
		assertEquals("已是好友", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.table("notifications").isEmpty());
	}

	@Test
	public void friendListShowsFriendsAndOpensTheirRoom() throws Exception {
		befriend();
		// Built without extras, the list shows the friends of the logged-in user.
		FriendsListActivity list = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
		ListView view = (ListView) list.findViewById(R.id.FriendList);
		waitFor(() -> view.getAdapter().getCount() == 1);
		// Loading the list also caches each friend locally by IM user, so a lookup by
		// "im13900000002" finds him.
		assertNotNull(FriendDao.getInstance(list).getFriendByImUser("im13900000002"));
		View row = view.getAdapter().getView(0, null, view);
		assertEquals("他", ((TextView) row.findViewById(R.id.friendName)).getText().toString());
		// Tapping the face opens the friend's room with his id. Tapping the row itself starts
		// another activity, which is checked here only for having been started.
		row.findViewById(R.id.friendFace).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(PersonalRoomActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(him.getString("id"), next.getStringExtra("id"));
		view.performItemClick(row, 0, 0);
		assertNotNull(shadowOf(list).getNextStartedActivity());
	}

	/**
	 * Builds a push as if sent by him. articleType picks the notification screen that lists it,
	 * actionType picks the row's button, and discussId links a comment push to the discusses row a
	 * reply answers.
	 */
	private PushRecord note(String articleType, String actionType, String discussId) throws Exception {
		PushRecord r = new PushRecord();
		r.fromId = him.getString("id");
		r.name = "他";
		r.sex = "女";
		r.face = "";
		r.articleType = articleType;
		r.actionType = actionType;
		r.articleId = "";
		r.articleContent = "请求";
		r.discussId = discussId;
		r.discussContent = "";
		r.time = "2014-10-11 18:28:56";
		return r;
	}

	/**
	 * The type extra selects which kind of stored notification the screen lists, such as
	 * "addfriend" or "huiyu".
	 */
	private NotifyActivity notifications(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotifyActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(NotifyActivity.class, intent).setup().get();
	}

	@Test
	public void acceptingAFriendRequestMakesBothFriends() throws Exception {
		PushDao.getInstance(RuntimeEnvironment.getApplication()).saveMessages(Collections.singletonList(note("addfriend", "addfriend", "")));
		// A saved push starts out unread. Opening the screen for its type marks it read, so the
		// count falls from 1 to 0.
		assertEquals(1, PushDao.getInstance(RuntimeEnvironment.getApplication()).countUnread("addfriend"));
		NotifyActivity notify = notifications("addfriend");
		assertEquals(0, PushDao.getInstance(notify).countUnread("addfriend"));
		TextView button = (TextView) rows(notify.findViewById(R.id.listview)).getView(0, null, null).findViewById(R.id.addpraise);
		assertEquals("接受", button.getText().toString());
		// Accepting creates both directed friendship rows, hence the wait for two rows and the
		// check that exactly one of them starts from him.
		button.performClick();
		waitFor(() -> server.store.table("friends").size() == 2);
		assertTrue(server.store.where("friends", "userid", him.getString("id")).size() == 1);
		List<PushRecord> rows = new ArrayList<>();
		PushDao.getInstance(notify).loadPage(rows, 1, "addfriend");
		assertEquals("1", rows.get(0).state);
		// After signing in as him on the same device, page 1 comes back empty. Stored pushes
		// belong to the user who was logged in when they were saved.
		signIn(him).commit();
		rows.clear();
		PushDao.getInstance(notify).loadPage(rows, 1, "addfriend");
		assertTrue("another user on this device sees none of them", rows.isEmpty());
	}

	@Test
	public void aCommentNotificationCanBeAnswered() throws Exception {
		JSONObject post = row("articles", me, "我的会语");
		// The comment is by him on my post. Its id travels in the push so that the reply can be
		// addressed back to its author.
		JSONObject discuss = server.store.insert("discusses", new JSONObject().put("articleid", post.getString("id"))
				.put("uttererid", him.getString("id")).put("content", "好").put("time", "2014-10-11 18:28:56"));
		PushDao.getInstance(RuntimeEnvironment.getApplication())
				.saveMessages(Collections.singletonList(note("huiyu", "discuss", discuss.getString("id"))));
		NotifyActivity notify = notifications("huiyu");
		TextView button = (TextView) rows(notify.findViewById(R.id.listview)).getView(0, null, null).findViewById(R.id.addpraise);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals("回复", button.getText().toString());
		// For a comment push the row's button reads "回复". Pressing it opens the reply bar instead
		// of acting at once.
		button.performClick();
		assertEquals(View.VISIBLE, notify.userDiscussLayout.getVisibility());
		notify.userDiscussEdit.setText("谢谢 a+b 50%");
		notify.clickUserDiscussBut(null);
		// The reply lands in discussins, addressed to him as the author of the answered comment,
		// with the space, + and % kept as typed.
		waitFor(() -> server.store.table("discussins").size() == 1);
		assertEquals(him.getString("id"), server.store.table("discussins").get(0).getString("toid"));
		assertEquals("谢谢 a+b 50%", server.store.table("discussins").get(0).getString("content"));

		// The praise push is saved after the comment, and the list shows it at position 0 with the
		// comment at position 1.
		PushDao.getInstance(notify).saveMessages(Collections.singletonList(note("huiyu", "praise", "")));
		BaseAdapter list = rows(notifications("huiyu").findViewById(R.id.listview));
		// Row 1 is inflated fresh and hides discusscontent. Passing it as convertView to position
		// 0 checks that the adapter sets that visibility again for each row instead of keeping the
		// recycled value.
		View recycled = list.getView(1, null, null);
		assertEquals(View.GONE, recycled.findViewById(R.id.discusscontent).getVisibility());
		View praised = list.getView(0, recycled, null);
		assertEquals("a praise row shows what was praised", View.VISIBLE, praised.findViewById(R.id.discusscontent).getVisibility());
	}

	@Test
	public void aPushIsStoredOnce() throws Exception {
		com.umeng.message.a.a_2 msg = new com.umeng.message.a.a_2();
		Map<String, String> extras = new HashMap<>();
		extras.put("fromid", him.getString("id"));
		extras.put("name", "他");
		extras.put("sex", "女");
		extras.put("face", "");
		extras.put("article_type", "huiyu");
		extras.put("action_type", "praise");
		extras.put("article_id", "1");
		extras.put("article_content", "我的会语");
		extras.put("discuss_id", "");
		extras.put("discuss_content", "");
		extras.put("time", "2014-10-11 18:28:56");
		msg.s = extras;
		// The system notification screen is opened first, so the app is in the foreground when the
		// push arrives.
		notifications("system");
		com.umeng.message.k agent = com.umeng.message.k.a(RuntimeEnvironment.getApplication());
		// The same message with the notification extras is delivered twice. Only one unread
		// "huiyu" record may result.
		agent.deliver(RuntimeEnvironment.getApplication(), msg);
		agent.deliver(RuntimeEnvironment.getApplication(), msg);
		assertEquals(1, PushDao.getInstance(RuntimeEnvironment.getApplication()).countUnread("huiyu"));
		// the app is open: the notify sound plays (notifySound defaults to 开)
		java.lang.reflect.Field f = MyApplication.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		assertTrue(shadowOf((SoundPool) f.get(RuntimeEnvironment.getApplication())).wasResourcePlayed(R.raw.notify));
	}

	@Test
	public void deletingAFriendFromTheirRoom() throws Exception {
		befriend();
		PersonalRoomActivity room = room(him, false);
		Button button = (Button) room.findViewById(R.id.addFriendRequestBtn);
		// The button reads "删除好友" only after the room has loaded the friendship. Deleting and
		// confirming removes both directed rows.
		waitFor(() -> "删除好友".equals(button.getText().toString()));
		button.performClick();
		confirm();
		toast("删除成功");
		assertTrue(server.store.table("friends").isEmpty());
	}
}

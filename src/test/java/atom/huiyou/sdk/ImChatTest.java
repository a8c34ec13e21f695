/*
 * Robolectric tests of chatting through the IM SDK: IM login at app start, the chats tab, a chat
 * screen, voice, pictures, templates, network warnings, notifications and the offline setting.
 * login seeds me, a friend and their shared face image on the fake server; friendSends and
 * friendOnline play the friend's device by connecting a second account to the ChannelConnector
 * instance and sending to or listening at my prefixed account. Most tests then open
 * HomeMainActicity (directly or via openChat) so the app logs into IM, and poll with waitFor
 * because delivery and loading run off the main thread. View ids of SDK layouts are looked up by
 * name through id.
 */
package atom.huiyou.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.ServerTest;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.db.FriendDao;
import atom.huiyou.huiyou.HomeMainActicity;
import atom.huiyou.huiyou.IMManager;
import atom.huiyou.personalroom.PersonalRoomActivity;

import com.alibaba.mobileim.channel.ChannelConnector;
import com.alibaba.mobileim.channel.MessageDispatcher;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.ui.WxChattingActivity;
import com.alibaba.mobileim.ui.chat.ImageDetailFragment;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The chat jobs through the IM SDK: IM login, the chats tab, a chat, an incoming message, logout. */
public class ImChatTest extends ServerTest {
	/**
	 * A fresh suffix per test instance keeps the IM account names distinct, so messages and
	 * conversations from one test do not show up in another through the shared ChannelConnector
	 * instance.
	 */
	private final String stamp = String.valueOf(System.nanoTime());
	private final String meIm = "me" + stamp, friendIm = "fr" + stamp;
	private ActivityController<HomeMainActicity> controller;
	private HomeMainActicity home;

	/** Me and my friend "小明" on the server, logged in as me the way the app's login leaves it. */
	private void login(String imPwd) throws Exception {
		JSONObject me = user("13900000001", "我", meIm);
		JSONObject friend = user("13900000002", "小明", friendIm);
		server.store.insert("friends", new JSONObject().put("userid", me.getString("id")).put("friendid", friend.getString("id")));
		server.store.insert("friends", new JSONObject().put("userid", friend.getString("id")).put("friendid", me.getString("id")));
		// The IM password passed in is the one the app logs in with; an empty one drives
		// wrongImPasswordShowsTheSdkMessage.
		signIn(me).putString("IMuser", meIm).putString("IMpwd", imPwd).commit();
		// both faces uploaded: red squares
		Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		face.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		face.compress(Bitmap.CompressFormat.PNG, 100, png);
		server.store.putFile("f.png", png.toByteArray());
	}

	private JSONObject user(String phone, String name, String im) throws Exception {
		return server.store.insert("users", new JSONObject().put("telphone", phone).put("password", "pw").put("userName", name)
				.put("sex", "女").put("university", "北京大学").put("flag", "").put("face", "f.png").put("introduce", "")
				.put("IMuser", im).put("IMpwd", "x").put("mypraisenum", "0").put("mycollectednum", "0"));
	}

	/** The friend's own device: signed in to the IM server, sending to me (at a time given in seconds). */
	private void friendSends(String text) {
		// The IM message time is in seconds, so milliseconds are divided by 1000.
		friendSends(text, System.currentTimeMillis() / 1000);
	}

	private void friendSends(String text, long time) {
		// Both ends use the same prefixed account names, so this sends from the friend's IM
		// account to mine.
		WxAccount friend = new WxAccount("cnhhupan" + friendIm, "x");
		// The account must be connected before send.
		ChannelConnector.getInstance().connect(friend, new MessageDispatcher(friend, RuntimeEnvironment.getApplication()), null);
		Message m = (Message) YWMessageChannel.createTextMessage(text);
		m.setTime(time);
		ChannelConnector.getInstance().send(friend, "cnhhupan" + meIm, m, null);
	}

	/** The friend's device signed in, keeping what reaches it. */
	private List<Message> friendOnline() {
		List<Message> got = new ArrayList<>();
		WxAccount friend = new WxAccount("cnhhupan" + friendIm, "x");
		MessageDispatcher dispatcher = new MessageDispatcher(friend, RuntimeEnvironment.getApplication());
		// The listener collects everything delivered to the friend's account, so tests can check
		// what my sends carried.
		dispatcher.addMessageListener((conversation, messages) -> got.addAll(messages));
		ChannelConnector.getInstance().connect(friend, dispatcher, null);
		return got;
	}

	private static int id(String name) {
		// SDK layouts are addressed by resource name; getIdentifier returns 0 when no such id
		// exists, and findViewById(0) then finds nothing.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "atom.huiyou");
	}

	private static View row(WxChattingActivity screen, int i) {
		// A null convertView makes the adapter inflate a fresh row, so each call shows the
		// adapter's current data.
		return screen.adapter.getView(i, null, screen.messageList);
	}

	private static String rowText(WxChattingActivity screen, int i, String view) {
		return ((TextView) row(screen, i).findViewById(id(view))).getText().toString();
	}

	/** The colour in the middle of a row's left avatar. */
	private static int face(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(id("left_head"))).getDrawable()).getBitmap().getPixel(20, 20);
	}

	/** Measures a view at the screen's width, as laid out on screen (a row the adapter made, the picture viewer). */
	private static void measure(View v) {
		// Width is fixed at the display width and height left unspecified, as a list row or the
		// pager would be sized.
		v.measure(View.MeasureSpec.makeMeasureSpec(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels,
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}

	/** A button's word has room inside its padding, a square of the text size for each (Chinese) character. */
	private static boolean wordFits(TextView button) {
		float size = button.getTextSize();
		// For a text size of 30 px and the word "删除" (2 characters), the inner width must be at
		// least 60 px and the inner height at least 30 px.
		return button.getMeasuredWidth() - button.getCompoundPaddingLeft() - button.getCompoundPaddingRight() >= size * button.getText().length()
				&& button.getMeasuredHeight() - button.getCompoundPaddingTop() - button.getCompoundPaddingBottom() >= size;
	}

	private ListView chats() throws Exception {
		// The chats list is read by reflection on the activity's declared field.
		java.lang.reflect.Field f = HomeMainActicity.class.getDeclaredField("sessionListView");
		f.setAccessible(true);
		return (ListView) f.get(home);
	}

	private void openHome() throws Exception {
		// The controller is kept so tests can pause, resume or destroy the home screen later.
		controller = Robolectric.buildActivity(HomeMainActicity.class).setup();
		home = controller.get();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void messagesWaitForLoginThenShowInChatsAndChatAnswers() throws Exception {
		// External storage is mounted for the SDK's files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		login("x");
		// The friend sends before the home screen opens, so the message must wait on the server
		// until my IM login.
		friendSends("你好");
		openHome();
		ListView list = chats();
		waitFor(() -> FriendDao.getInstance(home).getFriendByImUser(friendIm) != null);
		// The chats tab refreshes on resume; the friend must be cached first so the row can show
		// the friend's name instead of the IM id.
		controller.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 1);
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("小明", ((TextView) row.findViewById(R.id.friendName)).getText().toString());
		assertEquals("你好", ((TextView) row.findViewById(R.id.friendContent)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.messageCount)).getText().toString());
		assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.chatredCircle).getVisibility());

		list.performItemClick(row, 0, 0);
		Intent chat = shadowOf(home).getNextStartedActivity();
		assertEquals(WxChattingActivity.class.getName(), chat.getComponent().getClassName());
		WxChattingActivity screen = Robolectric.buildActivity(WxChattingActivity.class, chat).setup().get();
		assertEquals("小明", screen.peerView.getText().toString());
		waitFor(() -> screen.adapter.getCount() == 1);
		assertEquals("小明", rowText(screen, 0, "chat_name"));
		assertEquals("你好", rowText(screen, 0, "chat_text"));
		// the friend's face from the server, not the SDK's default head; a tap on it opens the profile as the title's name does
		waitFor(() -> face(row(screen, 0)) == Color.RED);
		screen.peerView.performClick();
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals(PersonalRoomActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(FriendDao.getInstance(home).getFriendByImUser(friendIm).id, profile.getStringExtra("id"));
		row(screen, 0).findViewById(id("left_head")).performClick();
		assertEquals(profile.getStringExtra("id"), shadowOf(screen).getNextStartedActivity().getStringExtra("id"));

		// The reply bar: a smiley from its panel after the text, then send; the friend's device gets it.
		List<Message> atFriend = friendOnline();
		screen.input.setText("好的");
		// The caret goes after the two characters of "好的", so the smiley is inserted at the end.
		screen.input.setSelection(2);
		screen.findViewById(id("face_button")).performClick();
		// Lets the smiley panel's delayed show run on the looper.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		// findViewById(0) picks the panel's child whose id is 0, the first smiley.
		View smiley = ((ViewGroup) screen.findViewById(id("smily_scroller"))).findViewById(0);
		assertTrue(wordFits((TextView) screen.findViewById(id("deleteButton"))));
		// The smiley reacts to a down and up touch pair rather than to performClick, so both
		// events are dispatched.
		smiley.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		smiley.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("好的/:)", screen.input.getText().toString());
		screen.send.performClick();
		waitFor(() -> screen.adapter.getCount() == 2);
		assertEquals("我", rowText(screen, 1, "chat_name"));
		assertEquals(View.VISIBLE, row(screen, 1).findViewById(id("right_head")).getVisibility());
		// The five characters "好的/:)" are the whole text; exactly one ImageSpan in that range
		// means the smiley code is drawn as an image.
		assertEquals(1, ((Spanned) ((TextView) row(screen, 1).findViewById(id("chat_text"))).getText())
				.getSpans(0, 5, ImageSpan.class).length);
		assertEquals("好的/:)", atFriend.get(0).getContent());
		assertEquals(0, IMManager.getInstance().getImKit().getUnreadCount());

		// A long press offers what can be done with the message: copy it, delete it.
		screen.messageList.getOnItemLongClickListener().onItemLongClick(screen.messageList, row(screen, 1), screen.messageList.getHeaderViewsCount() + 1, 0);
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("[删除消息, 复制]", java.util.Arrays.toString(menu.getItems()));
		// Item 1 is "复制" in the order asserted above.
		menu.clickOnItem(1);
		assertEquals("好的/:)", ((android.text.ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		screen.messageList.getOnItemLongClickListener().onItemLongClick(screen.messageList, row(screen, 1), screen.messageList.getHeaderViewsCount() + 1, 0);
		// Item 0 deletes the message; afterwards the chats tab must fall back to the friend's "你好"
		// as the last message.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> screen.adapter.getCount() == 1);
		controller.pause().resume();
		assertEquals("你好", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.friendContent)).getText().toString());

		// Blank text is not sent: the reply bar's own check says so.
		screen.input.setText(" \n");
		screen.send.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
		assertEquals(1, screen.adapter.getCount());
	}

	/** The chat with 小明 open, as the friends list opens it; external storage has room. */
	private WxChattingActivity openChat() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The external storage directory reports 100000 blocks, 50000 free and 50000 available, so
		// space checks before saving media pass.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		openHome();
		waitFor(() -> FriendDao.getInstance(home).getFriendByImUser(friendIm) != null);
		return Robolectric.buildActivity(WxChattingActivity.class,
				IMManager.getInstance().getImKit().getChattingActivityIntent(friendIm)).setup().get();
	}

	private static void touch(View v, int action) {
		// Touch at (1, 1) falls inside the view's bounds.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	@Test
	public void voiceIsRecordedSentAndPlayed() throws Exception {
		login("x");
		WxChattingActivity screen = openChat();
		List<Message> atFriend = friendOnline();
		screen.findViewById(id("reply_bar_record")).performClick();
		View record = screen.findViewById(id("chat_record"));
		touch(record, MotionEvent.ACTION_DOWN);
		// Holding for 3 seconds of looper time gives a 3 second voice message, matching the 3"
		// label and getPlayTime below.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		touch(record, MotionEvent.ACTION_UP);
		waitFor(() -> screen.adapter.getCount() == 1);
		assertEquals("语音 3\"", rowText(screen, 0, "chat_voice"));
		// After release the record button shows its idle label again.
		assertEquals("按住 说话", ((TextView) record).getText().toString());
		assertEquals(3, atFriend.get(0).getPlayTime());

		// Every source reports a 3000 ms duration, so the player can prepare and start playing.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		screen.messageList.performItemClick(row(screen, 0), screen.messageList.getHeaderViewsCount(), 0);
		assertTrue(screen.adapter.player.isPlaying());
		screen.findViewById(id("reply_bar_record")).performClick();
	}

	@Test
	public void earlierMessagesLoadOnRequest() throws Exception {
		login("x");
		// ten reach me on my other device (the IM server's message log keeps them), twenty wait for this one
		WxAccount other = new WxAccount("cnhhupan" + meIm, "x");
		ChannelConnector.getInstance().connect(other, new MessageDispatcher(other, RuntimeEnvironment.getApplication()), null);
		long now = System.currentTimeMillis() / 1000;
		for (int i = 1; i <= 30; i++) {
			if (i == 11) {
				ChannelConnector.getInstance().disconnect(other);
			}
			// Times run from now-58 for 消息1 to now for 消息30, two seconds apart, so the order is
			// fixed by time.
			friendSends("消息" + i, now - 60 + 2 * i);
		}
		WxChattingActivity screen = openChat();
		// Only the twenty messages that waited offline (消息11 to 消息30) appear at first, under one
		// load-earlier header.
		waitFor(() -> screen.adapter.getCount() == 20);
		assertEquals("消息11", rowText(screen, 0, "chat_text"));
		assertEquals(1, screen.messageList.getHeaderViewsCount());

		screen.loadEarlier.performClick();
		// The earlier page is fetched off the main thread and posted back; alternating looper
		// idling and sleeping lets both sides run.
		for (int i = 0; i < 3; i++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Thread.sleep(100);
		}
		waitFor(() -> screen.adapter.getCount() == 30);
		for (int i = 0; i < 30; i++) {
			assertEquals("消息" + (i + 1), rowText(screen, i, "chat_text"));
		}
		// With all thirty shown, nothing earlier remains and the header is removed.
		assertEquals(0, screen.messageList.getHeaderViewsCount());
	}

	/** A small picture file, as the album or the camera leaves it. */
	private static File picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 40 by 30 PNG, small enough to decode quickly in the preview.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void albumAndCameraPicturesAreSentAndOpenFullScreen() throws Exception {
		login("x");
		WxChattingActivity screen = openChat();
		List<Message> atFriend = friendOnline();
		screen.findViewById(id("reply_bar_expand")).performClick();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		GridView grid = (GridView) screen.findViewById(id("reply_gridview"));
		// Grid item 1 starts the album picker; item 0 below starts the camera.
		grid.performItemClick(null, 1, grid.getItemIdAtPosition(1));
		ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		File picked = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png"));
		// The album answers with the picked file's Uri, as a file-based picker would.
		shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The preview shows the picture as its background before sending.
		assertNotNull(screen.preview.getBackground());
		screen.preview.findViewById(id("preview_send")).performClick();
		waitFor(() -> screen.adapter.getCount() == 1);
		assertEquals(View.VISIBLE, row(screen, 0).findViewById(id("right_image")).getVisibility());
		// The friend receives it with subType 1, the picture type in this chat.
		assertEquals(1, atFriend.get(0).getSubType());

		screen.findViewById(id("reply_bar_expand")).performClick();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		grid.performItemClick(null, 0, grid.getItemIdAtPosition(0));
		// The camera intent is started asynchronously, after the output file is chosen, so the
		// test waits for it.
		waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		// The picture is written at the EXTRA_OUTPUT path, and the result carries no data, as
		// cameras return it.
		picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		screen.preview.findViewById(id("preview_send")).performClick();
		waitFor(() -> screen.adapter.getCount() == 2);

		screen.messageList.performItemClick(row(screen, 1), screen.messageList.getHeaderViewsCount() + 1, 0);
		waitFor(() -> screen.imageViewer != null && screen.imageViewer.getView() != null);
		// The viewer lists both pictures and opens on the second one.
		assertEquals("2/2", ((TextView) screen.findViewById(id("multi_image_textview"))).getText().toString());
		View[] shown = new View[1];
		waitFor(() -> {
			// The pager keeps fragments for neighbouring pages too, so the shown one is found by
			// matching its image id to the tapped message's id.
			for (Object f : ImageDetailFragment.getInstanceList()) {
				ImageDetailFragment page = (ImageDetailFragment) f;
				if (page.getImageId() == ((YWMessage) screen.adapter.getItem(1)).getMsgId()) {
					shown[0] = page.getView().findViewById(id("image_detail_view"));
					return shown[0].getVisibility() == View.VISIBLE;
				}
			}
			return false;
		});
		// the picture fills the page (fitted to the screen) under a bar of readable words
		measure(screen.imageViewer.getView());
		assertEquals(screen.getResources().getDisplayMetrics().widthPixels, shown[0].getMeasuredWidth());
		assertNotNull(screen.findViewById(id("multi_image_textview_layout")).getBackground());
		// the viewer has the whole window, as tall as the display its pager is sized to; Back brings the title bar back
		DisplayMetrics display = screen.getResources().getDisplayMetrics();
		View window = screen.getWindow().getDecorView();
		// The decor view is laid out at the full display size so the pager's height can be
		// compared with it.
		window.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, display.widthPixels, display.heightPixels);
		assertEquals(display.heightPixels, screen.findViewById(id("chat_image_viewer")).getHeight());
		screen.onBackPressed();
		// Back closes the viewer first and clears the field, then the title bar returns after the
		// looper runs.
		assertNull(screen.imageViewer);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(screen.getActionBar().isShowing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void templateMessagesAndItemLinksShowInTheChat() throws Exception {
		login("x");
		WxChattingActivity screen = openChat();
		WxAccount friend = new WxAccount("cnhhupan" + friendIm, "x");
		ChannelConnector.getInstance().connect(friend, new MessageDispatcher(friend, RuntimeEnvironment.getApplication()), null);
		for (String t : new String[] {
				"{tmpid:20013,layout:'side',tmp:{from:'客服',items:[{label:'查看订单',action:['http://shop.test/o?1']},{label:'您好'}]}}",
				"{tmpid:20014,tmp:{view:{type:'fix',xSpan:'12',ySpan:'3',xLocation:'0',yLocation:'0',childrenItem:["
						+ "{type:'lbl',content:'已发货',xSpan:'8',ySpan:'1',xLocation:'0',yLocation:'0'},"
						+ "{type:'btn',content:'物流',xLocation:'8',action:['http://shop.test/w']}]}}}",
				"看看 http://shop.test/item.htm?spm=1&id=42 和 http://shop.test/about.htm" }) {
			Message m = (Message) YWMessageChannel.createTextMessage(t);
			// The two JSON bodies go out as subType 65 and the plain text as 0, so the screen
			// renders the first two as templates.
			m.setSubType(t.startsWith("{") ? 65 : 0);
			ChannelConnector.getInstance().send(friend, "cnhhupan" + meIm, m, null);
		}
		waitFor(() -> screen.adapter.getCount() == 3);

		ViewGroup reply = (ViewGroup) row(screen, 0).findViewById(R.id.content_layout);
		// The sender label "客服" sits in the row, outside the template's content layout.
		assertEquals("客服", ((TextView) ((View) reply.getParent()).findViewById(R.id.left_from)).getText().toString());
		assertEquals("您好", ((TextView) reply.getChildAt(1)).getText().toString());
		waitFor(() -> face(row(screen, 0)) == Color.RED);
		row(screen, 0).findViewById(R.id.left_head).performClick();
		assertEquals(PersonalRoomActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		measure(reply.getRootView());
		assertTrue(reply.getChildAt(1).getMeasuredWidth() > 0);
		// The first item has an action list, so clicking it opens its URL; the intent is started
		// from the application context.
		reply.getChildAt(0).performClick();
		assertEquals("http://shop.test/o?1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		// The second template's fixed grid holds the label at x 0 and the button at x 8.
		ViewGroup grid = (ViewGroup) ((ViewGroup) row(screen, 1).findViewById(R.id.content_layout)).getChildAt(0);
		assertEquals("已发货", ((TextView) grid.getChildAt(0)).getText().toString());
		measure(grid.getRootView());
		assertTrue(wordFits((TextView) grid.getChildAt(1)));
		grid.getChildAt(1).performClick();
		assertEquals("http://shop.test/w", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		// Only the item link matches the item rules and opens in the trade web view.
		Spanned text = (Spanned) ((TextView) row(screen, 2).findViewById(id("chat_text"))).getText();
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(2, links.length);
		// Spans come back in no set order, so they are sorted by where they start in the text.
		java.util.Arrays.sort(links, java.util.Comparator.comparingInt(text::getSpanStart));
		links[0].onClick(screen.messageList);
		Intent item = shadowOf(screen).getNextStartedActivity();
		// Only the item.htm link matches, so it opens in the trade web view with the URL as an
		// extra; the other opens through ACTION_VIEW.
		assertEquals("COM_TAOBAO_TAE_SDK_TRADE_WEB_VIEW_ACTION", item.getAction());
		assertEquals("http://shop.test/item.htm?spm=1&id=42", item.getStringExtra("url"));
		links[1].onClick(screen.messageList);
		assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void titleWarnsWithoutNetworkWhenTheImConnectionChanges() throws Exception {
		login("x");
		WxChattingActivity screen = openChat();
		View warn = screen.findViewById(id("net_warn"));
		assertEquals(View.GONE, warn.getVisibility());
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is saved so it can be restored below.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// login2 makes the IM connection report a change; with no active network the warning
		// shows, and after restoring it the warning hides.
		IMManager.getInstance().login2(meIm, "x", null);
		waitFor(() -> warn.getVisibility() == View.VISIBLE);
		shadowOf(cm).setActiveNetworkInfo(network);
		IMManager.getInstance().login2(meIm, "x", null);
		waitFor(() -> warn.getVisibility() == View.GONE);
	}

	@Test
	public void wrongImPasswordShowsTheSdkMessage() throws Exception {
		// An empty IM password makes the SDK's login fail; its message is shown as a toast.
		login("");
		openHome();
		waitFor(() -> "密码错误。".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void pushWithNoScreenOpenNotifiesAndDeleteRemovesTheChat() throws Exception {
		login("x");
		openHome();
		waitFor(() -> IMManager.getInstance().getImKit().getConversationService().getConversationList() != null);
		// Destroying the home screen leaves no screen open when the message arrives.
		controller.pause().stop().destroy();
		friendSends("在吗");
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).size() == 1);
		// With no screen open the incoming message becomes a system notification.
		assertEquals("知有消息", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());

		openHome();
		ListView list = chats();
		waitFor(() -> list.getAdapter().getCount() == 1);
		// A menu item with id 0 and group 0, which the home screen's context menu treats as
		// delete.
		RoboMenuItem delete = new RoboMenuItem(0);
		delete.setGroupId(0);
		home.onContextItemSelected(delete);
		assertEquals(0, list.getAdapter().getCount());
		// Deleting removes the conversation from the SDK too, not only from the list.
		assertTrue(IMManager.getInstance().getImKit().getConversationService().getConversationList().isEmpty());
	}

	@Test
	public void offlineSettingLogsOutOnExitAndMessagesWaitForTheNextLogin() throws Exception {
		login("x");
		openHome();
		waitFor(() -> IMManager.getInstance().getImKit().getConversationService().getConversationList() != null);
		// Settings live in preferences named after the user's uttererid; "关" switches offline
		// messages off.
		home.getSharedPreferences(AndroidUtils.getPreferences(home).getString("uttererid", "0"), 0).edit()
				.putString("UnLineMessage", "关").commit();
		controller.pause().stop().destroy();
		friendSends("下线了吗");
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// With offline messages off, exit logged out of IM, so nothing is delivered and no
		// notification appears.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(0, shadowOf(nm).size());

		openHome();
		// The message waited on the server and counts as unread after the next login.
		waitFor(() -> IMManager.getInstance().getImKit().getUnreadCount() == 1);
	}
}

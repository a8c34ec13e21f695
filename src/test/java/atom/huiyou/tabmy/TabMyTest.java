/*
 * Robolectric tests cover the Me tab's screens against the ServerTest server store. They exercise
 * profile and face edits, tag and interest limits, praised and collected lists, drafts in the
 * local draft_box table, pictures, advice and settings. Each test calls login first, which creates
 * me and another user and signs in as me. No real parent activity runs, so the tests feed result
 * intents back by hand with receiveResult and check the result codes the screens set, such as 11,
 * 13 and 14.
 */
package atom.huiyou.tabmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.ServerTest;
import atom.huiyou.db.HuiyouDb;
import atom.huiyou.explore.BlogItemDetailActivity;
import atom.huiyou.explore.QuestionListItemDetail;
import atom.huiyou.look.image.LookImageActivity;
import atom.huiyou.model.ArticleItem;
import atom.huiyou.model.Post;
import atom.huiyou.shejiao.PublishHuiYuActivity;
import atom.huiyou.tools.CheckSwitchButton;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab: profile edits, praises, collections, drafts, pictures, advice, protocol, settings. */
public class TabMyTest extends ServerTest {
	/**
	 * Set by login. other writes the posts, cards and questions that me praises or collects, and
	 * owns rows that must not appear as mine.
	 */
	private JSONObject me, other;

	/**
	 * Flags and interests are stored as ';'-joined lists that the screens split. "读书;音乐;电影" shows
	 * as "读书  音乐  电影", and "学霸;吃货" becomes two tag views. The face path face/old.jpg is backed by
	 * the file login stores.
	 */
	private JSONObject user(String phone, String name) throws Exception {
		return server.store.insert("users", new JSONObject().put("telphone", phone).put("password", "pw")
				.put("userName", name).put("sex", "男").put("flag", "学霸;吃货").put("interest", "读书;音乐;电影")
				.put("introduce", "老简介").put("face", "face/old.jpg").put("background", ""));
	}

	/** Me and another user; logged in as me the way LoginRequest leaves the preferences. */
	private void login() throws Exception {
		me = user("13900000001", "我");
		other = user("13900000002", "他");
		server.store.putFile("face/old.jpg", new byte[] { 1 });
		signIn(me).commit();
	}

	private JSONObject post(JSONObject author, String content, String imgs) throws Exception {
		return server.store.insert("articles", new JSONObject().put("uttererid", author.getString("id"))
				.put("content", content).put("imgs", imgs).put("time", "2014-10-11 18:28:56").put("retid", ""));
	}

	/**
	 * Records that me marked a row. field names the column holding that row's id, such as
	 * articleid in praises or cardid in cardpraises.
	 */
	private JSONObject mark(String table, String field, JSONObject row) throws Exception {
		return server.store.insert(table, new JSONObject().put(field, row.getString("id")).put("userid", me.getString("id")));
	}

	/**
	 * Passing a null intent opens a screen that needs no extras and reads only the logged-in user.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static void toast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void profileShowsEditsAndUploadsTheFace() throws Exception {
		login();
		MyPersonDataModifyActivity a = open(MyPersonDataModifyActivity.class, null);
		TextView introduce = (TextView) a.findViewById(R.id.introduce);
		waitFor(() -> "老简介".equals(introduce.getText().toString()));
		assertEquals("读书  音乐  电影", ((TextView) a.findViewById(R.id.inetrest)).getText().toString());
		assertEquals(2, ((LinearLayout) a.findViewById(R.id.flagLayout)).getChildCount());

		a.clickIntroduce(null);
		Intent edit = next(a);
		MyDataModifyIntroduce intro = open(MyDataModifyIntroduce.class, edit);
		intro.introduceInput.setText("新简介");
		intro.clickModify(null);
		waitFor(intro::isFinishing);
		assertEquals("新简介", me.getString("introduce"));
		// The editor's result intent is handed back with result code 12, and the profile then
		// shows the new introduce. Opening the editor again passes the new text in its extras.
		shadowOf(a).receiveResult(edit, 12, shadowOf(intro).getResultIntent());
		assertEquals("新简介", introduce.getText().toString());
		a.clickIntroduce(null);
		assertEquals("新简介", next(a).getStringExtra("introduce"));

		a.clickFace(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.camera).performClick();
		Intent camera = next(a);
		// Three bytes written to cameraFile stand in place of the photo the camera would save
		// before it returns RESULT_OK.
		Files.write(a.cameraFile.toPath(), new byte[] { 1, 2, 3 });
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		// After the upload the face path becomes "face/" plus my id plus "_" and a suffix. The
		// wait also requires the uploading overlay to be hidden.
		waitFor(() -> me.optString("face").startsWith("face/" + me.optString("id") + "_") && !a.uploadingLayout.isShown());
		toast("修改成功");
		// Leaving the profile screen reports result code 11 to its caller.
		a.onBackPressed();
		assertEquals(11, shadowOf(a).getResultCode());
	}

	@Test
	public void tagsAndInterestsKeepTheirLimits() throws Exception {
		login();
		MyDataModifyFlag f = open(MyDataModifyFlag.class, new Intent().putExtra("flag", "学霸;吃货"));
		EditText input = (EditText) f.findViewById(R.id.flagContent);
		// A five-character tag is refused, because tags are limited to four characters.
		input.setText("五个字标签");
		f.flagAdd(null);
		toast("标签长度超过四个字");
		// The preset flag3 adds a third tag. 甲 and 乙 then fill the list to five, and 丙 is refused
		// with the five-tag limit.
		f.clickFlagLayout(f.findViewById(R.id.flag3));
		f.flagAdd(null);
		for (String tag : new String[] { "甲", "乙", "丙" }) {
			input.setText(tag);
			f.flagAdd(null);
		}
		toast("标签最多选择5个");
		// Tapping myflag1 removes the first chosen tag, 学霸, which leaves "吃货;文艺青年;甲;乙". That list
		// is both saved and returned with result code 13.
		f.clickMyFlagLayout(f.findViewById(R.id.myflag1));
		f.clickModify(null);
		waitFor(f::isFinishing);
		assertEquals("吃货;文艺青年;甲;乙", me.getString("flag"));
		assertEquals("吃货;文艺青年;甲;乙", shadowOf(f).getResultIntent().getStringExtra("flag"));
		assertEquals(13, shadowOf(f).getResultCode());

		// Starting with two interests, saving is refused, because at least three are required.
		MyDataModifyInterest i = open(MyDataModifyInterest.class, new Intent().putExtra("interest", "读书;音乐"));
		i.clickModify(null);
		toast("至少选择三个兴趣");
		// Clicks interest3 through interest11, nine views found through R.id.interest1 + n - 1,
		// which works only while those generated ids are consecutive. Two chosen plus nine tries
		// makes eleven, so the last click is refused at the limit of ten.
		for (int n = 3; n <= 11; n++)
			i.clickInterestLayout(i.findViewById(R.id.interest1 + n - 1));
		toast("至多选择十个兴趣");
		i.clickModify(null);
		waitFor(i::isFinishing);
		assertEquals(14, shadowOf(i).getResultCode());
		assertEquals("读书;音乐;电影;旅行;摄影;运动;篮球;足球;游泳;跑步", me.getString("interest"));
	}

	@Test
	public void praisedPostsCardsAndQuestionsListAndOpen() throws Exception {
		login();
		// One praised post, one praised card, and a question whose single answer is praised. The
		// question's imgs "a.jpg" and its one answer drive the imageFlag and answerCount checks
		// below.
		JSONObject p = post(other, "赞过的会语", "");
		mark("praises", "articleid", p);
		JSONObject card = server.store.insert("cards", new JSONObject().put("uttererid", other.getString("id"))
				.put("title", "名片").put("content", "名片内容").put("time", "2014-10-11 18:28:56").put("imgs", ""));
		mark("cardpraises", "cardid", card);
		JSONObject question = server.store.insert("questions", new JSONObject().put("uttererid", other.getString("id"))
				.put("title", "话题").put("content", "问题").put("imgs", "a.jpg"));
		JSONObject answer = server.store.insert("answers", new JSONObject().put("questionid", question.getString("id"))
				.put("uttererid", other.getString("id")).put("content", "回答"));
		mark("answerpraises", "answerid", answer);
		MyPraise praise = open(MyPraise.class, null);

		// Each menu item starts one list: item1 praised posts, item2 cards, item3 questions. The
		// test opens each list from the intent the menu started.
		praise.clickSettingsItem(praise.findViewById(R.id.item1));
		MyPraiseHuiYuActivity posts = open(MyPraiseHuiYuActivity.class, next(praise));
		waitFor(() -> posts.items.size() == 1);
		Post item = (Post) posts.items.get(0);
		// getPhone reads "1" while the post is praised. Tapping the praise button deletes the
		// praises row, and the same Post then reads "0".
		assertEquals("1", item.getPhone());
		View row = posts.adapter.getView(0, null, posts.listView);
		row.findViewById(R.id.praiseBut).performClick();
		waitFor(() -> server.store.table("praises").isEmpty());
		assertEquals("0", item.getPhone());
		row.findViewById(R.id.discussBut).performClick();
		// As in the personal room, & is stored escaped as &amp;, while +, % and = pass through
		// unchanged.
		posts.discussEdit.setText("a+b & c 50%=好");
		posts.clickUserDiscussBut(null);
		toast("会语评论成功");
		assertEquals("a+b &amp; c 50%=好", server.store.table("discusses").get(0).getString("content"));

		praise.clickSettingsItem(praise.findViewById(R.id.item2));
		MyPraiseCardActivity cards = open(MyPraiseCardActivity.class, next(praise));
		waitFor(() -> cards.items.size() == 1);
		// The list's header occupies position 0, so position 1 is the first card. Its id and title
		// travel to the detail screen.
		cards.listView.performItemClick(null, 1, 1);
		Intent open = next(cards);
		assertEquals(BlogItemDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(card.getString("id"), open.getStringExtra("cardId"));
		assertEquals("名片", open.getStringExtra("itemTitle"));

		praise.clickSettingsItem(praise.findViewById(R.id.item3));
		MyPraiseQuestionActivity questions = open(MyPraiseQuestionActivity.class, next(praise));
		waitFor(() -> questions.praiseQuestions.size() == 1);
		ArticleItem q = (ArticleItem) questions.praiseQuestions.get(0);
		assertEquals("他", q.userName);
		assertEquals("1", q.imageFlag);
		questions.listView.performItemClick(null, 1, 1);
		open = next(questions);
		assertEquals(QuestionListItemDetail.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("answerCount"));
	}

	@Test
	public void praisedCardsAskAFailedPageAgain() throws Exception {
		login();
		// Twelve praised cards, two more than the ten the first page shows.
		for (int i = 0; i < 12; i++)
			mark("cardpraises", "cardid", server.store.insert("cards", new JSONObject().put("uttererid", other.getString("id"))
					.put("title", "名片" + i).put("content", "").put("time", "2014-10-11 18:28:56").put("imgs", "")));
		MyPraise praise = open(MyPraise.class, null);
		praise.clickSettingsItem(praise.findViewById(R.id.item2));
		MyPraiseCardActivity cards = open(MyPraiseCardActivity.class, next(praise));
		waitFor(() -> cards.items.size() == 10);
		// Tapping the load-more view asks for the next page. While the server address is broken
		// that request fails with the network-error toast.
		TextView more = more(cards.listView);
		System.setProperty("huiyou.server", "http://127.0.0.1:1/"); // the network is down
		more.performClick();
		toast("联网发生异常");
		// With the server address restored, the same load-more view must ask again for the page
		// that failed, bringing the list to twelve.
		System.setProperty("huiyou.server", server.url());
		more.performClick();
		waitFor(() -> cards.items.size() == 12);
	}

	@Test
	public void collectedPostsUncollectAndForward() throws Exception {
		login();
		JSONObject p = post(other, "收藏的会语", "");
		mark("collects", "articleid", p);
		MyCollectHuiYuActivity c = open(MyCollectHuiYuActivity.class, null);
		waitFor(() -> c.items.size() == 1);
		View row = c.collectAdapter.getView(0, null, null);
		// Uncollecting deletes the collects row and sets the post's getCategory to "", while the
		// post stays in the list.
		row.findViewById(R.id.collect).performClick();
		waitFor(() -> server.store.table("collects").isEmpty());
		assertEquals("", ((Post) c.items.get(0)).getCategory());
		// Reposting from the collection creates an article by me whose retid is the collected
		// post's id.
		row.findViewById(R.id.retweetedBut).performClick();
		c.userDiscussEdit.setText("转发");
		c.clickUserDiscussBut(null);
		toast("转发成功");
		assertEquals(p.getString("id"), server.store.where("articles", "uttererid", me.getString("id")).get(0).getString("retid"));
		// Leaving reports result code 1 with collectCountDx -1 for the one post that was
		// uncollected.
		c.onBackPressed();
		assertEquals(1, shadowOf(c).getResultCode());
		assertEquals(-1, shadowOf(c).getResultIntent().getIntExtra("collectCountDx", 0));
	}

	/**
	 * Builds a draft_box row; every draft here has type "1" and an empty pic.
	 */
	private static ContentValues draft(String userId, String content) {
		ContentValues v = new ContentValues();
		v.put("userId", userId);
		v.put("content", content);
		v.put("type", "1");
		v.put("pic", "");
		return v;
	}

	@Test
	public void draftsOfThisUserOpenLeaveAndClear() throws Exception {
		login();
		// Rows for both user ids are removed first, so the counts below start from just these
		// three drafts. Two drafts belong to me and one to another id that the box must ignore.
		SQLiteDatabase db = HuiyouDb.getInstance().reopenDatabase();
		db.delete("draft_box", "userId=? or userId=?", new String[] { me.getString("id"), "tabmy-other" });
		db.insert("draft_box", null, draft(me.getString("id"), "草稿一"));
		db.insert("draft_box", null, draft(me.getString("id"), "草稿二"));
		db.insert("draft_box", null, draft("tabmy-other", "别人的"));
		MyDraftBoxActivity box = open(MyDraftBoxActivity.class, null);
		assertEquals(2, box.drafts.size());
		((android.widget.ListView) box.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		// Position 1 opens the first draft, "草稿一", in the publish screen with come set to
		// "draft_box".
		Intent edit = next(box);
		assertEquals(PublishHuiYuActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("draft_box", edit.getStringExtra("come"));
		assertEquals("草稿一", edit.getStringExtra("content"));
		// Returning result code 10 with that draft's id makes the box drop it, leaving one draft.
		shadowOf(box).receiveResult(edit, 10, new Intent().putExtra("id", edit.getStringExtra("id")));
		assertEquals(1, box.drafts.size());
		// Clearing deletes only my drafts; the other user's row must survive.
		box.clickClear(null);
		assertEquals(1, HuiyouDb.getInstance().reopenDatabase().query("draft_box", null, "userId=?",
				new String[] { "tabmy-other" }, null, null, null).getCount());
		// Leaving reports result code 8, with draftBoxCount 0 after the clear.
		box.onBackPressed();
		assertEquals(8, shadowOf(box).getResultCode());
		assertEquals(0, shadowOf(box).getResultIntent().getIntExtra("draftBoxCount", -1));
	}

	@Test
	public void myPicturesShowAndOpenTheViewer() throws Exception {
		login();
		// Only pictures from my own posts are gathered, split on ';', three in all. The later
		// post's "c.jpg" comes first, then "a.jpg" and "b.jpg".
		post(me, "有图", "a.jpg;b.jpg");
		post(other, "别人的图", "x.jpg");
		post(me, "又有图", "c.jpg");
		MyPictureActivity a = open(MyPictureActivity.class, null);
		waitFor(() -> a.pictures.size() == 3);
		GridView grid = (GridView) a.findViewById(R.id.gridView);
		// Tapping grid position 1 passes the whole joined list with current set to 1.
		grid.performItemClick(null, 1, 1);
		Intent look = next(a);
		assertEquals(LookImageActivity.class.getName(), look.getComponent().getClassName());
		assertEquals("c.jpg;a.jpg;b.jpg", look.getStringExtra("pic"));
		assertEquals(1, look.getIntExtra("current", -1));
	}

	@Test
	public void adviceIsRefusedEmptyAndKeptWhenSent() throws Exception {
		login();
		MyAdviceActivity a = open(MyAdviceActivity.class, null);
		// An empty submission is refused with a toast and stores nothing.
		a.clickSubmit(null);
		toast("内容不能为空");
		((EditText) a.findViewById(R.id.content)).setText("Android+iOS");
		a.clickSubmit(null);
		toast("提交成功");
		assertTrue(a.isFinishing());
		assertEquals("Android+iOS", server.store.where("feedbacks", "userid", me.getString("id")).get(0).getString("content"));
	}

	@Test
	public void settingsSwitchesCacheProtocolAndUpdate() throws Exception {
		login();
		MySettings s = open(MySettings.class, null);
		CheckSwitchButton sound = (CheckSwitchButton) s.findViewById(R.id.item6);
		assertTrue(sound.isChecked());
		// The sound switch starts on. Turning a switch off writes "关" into the preferences named
		// after my id, and a newly opened settings screen reads that value back.
		sound.performClick();
		SharedPreferences mine = s.getSharedPreferences(me.getString("id"), 0);
		assertEquals("关", mine.getString("notifySound", ""));
		((CheckSwitchButton) s.findViewById(R.id.item7)).setChecked(false);
		assertEquals("关", mine.getString("UnLineMessage", ""));
		assertFalse(open(MySettings.class, null).notifySoundSwitch.isChecked());

		// Clearing the cache deletes a file placed in the app's files directory and reports
		// success in a dialog.
		File cached = new File(s.getFilesDir(), "123");
		Files.write(cached.toPath(), new byte[] { 1 });
		s.clickSettingsItem(s.findViewById(R.id.item2));
		assertFalse(cached.exists());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("清理缓存成功"));

		// The protocol screen must show the whole agreement text in one TextView, which findText
		// searches for in the view tree.
		s.clickSettingsItem(s.findViewById(R.id.item5));
		MyProtocolActivity protocol = open(MyProtocolActivity.class, next(s));
		String agreement = s.getString(R.string.tabmy_protocol_text);
		assertEquals(agreement, findText(protocol.getWindow().getDecorView(), agreement));

		// The update check answers with a new dialog, so the test waits until the latest dialog
		// differs from the cache dialog.
		AlertDialog cleared = ShadowAlertDialog.getLatestAlertDialog();
		s.clickSettingsItem(s.findViewById(R.id.item3));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != cleared);
	}

	/**
	 * Depth-first search of the view tree that returns the text at the first TextView showing
	 * exactly it, or null when no view does.
	 */
	private static String findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return text;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				String found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}

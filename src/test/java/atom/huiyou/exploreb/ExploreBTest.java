/*
 * Runs the question-and-answer screens, the keyword and filter searches, people around, today's
 * stars and the system recommendations against ServerTest's server, signed in as me. Tests move
 * between screens the way a user does: next() takes the intent a click started, checks its target
 * class, and the test opens that intent as the next screen. Results are handed back with
 * receiveResult, which lets a test check how a list updates a row without reloading. rows()
 * unwraps the XListView adapter so that counts and indexes cover data rows only, while ListView
 * positions still include the header.
 */
package atom.huiyou.exploreb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.ServerTest;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.db.HuiyouDb;
import atom.huiyou.explore.AnswerActivity;
import atom.huiyou.explore.PeopleAroundActivity;
import atom.huiyou.explore.QuestionCreateActivity;
import atom.huiyou.explore.QuestionList;
import atom.huiyou.explore.QuestionListItemDetail;
import atom.huiyou.explore.QuestionListItemDetail2;
import atom.huiyou.explore.QuestionTypeListActivity;
import atom.huiyou.explore.SearchActivity;
import atom.huiyou.explore.SearchFilterActicity;
import atom.huiyou.explore.SearchFilterResultActivity;
import atom.huiyou.explore.SearchKeywordActivity;
import atom.huiyou.explore.StartListActivity;
import atom.huiyou.explore.SystemListActivity;
import atom.huiyou.personalroom.AddFriendActivity;
import atom.huiyou.personalroom.PersonalRoomActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Questions and answers, the two searches, people around, today's stars, system recommendations. */
public class ExploreBTest extends ServerTest {
	/**
	 * me is the signed-in user. him differs from me in sex and college, which lets the filters and
	 * the star list separate the two.
	 */
	private JSONObject me, him;

	/**
	 * The fields are the ones the search filters and result rows read. introduce is "你好" plus the
	 * name, which the keyword results show.
	 */
	private JSONObject user(String phone, String name, String sex, String college) throws Exception {
		return server.store.insert("users", new JSONObject().put("telphone", phone).put("password", "pw")
				.put("userName", name).put("sex", sex).put("loginid", "id" + phone).put("university", "北京大学")
				.put("college", college).put("grade", "2012").put("flag", "学霸").put("introduce", "你好 " + name)
				.put("face", "").put("IMuser", "im" + phone).put("IMpwd", "x"));
	}

	@Before
	public void login() throws Exception {
		me = user("13900000001", "我", "男", "数学科学学院");
		him = user("13900000002", "他", "女", "信息科学技术学院");
		signIn(me).commit();
	}

	private JSONObject question(JSONObject author, String title, String imgs) throws Exception {
		// Every question goes into category "3", the category the third item of the category
		// screen opens.
		return server.store.insert("questions", new JSONObject().put("uttererid", author.getString("id")).put("type", "3")
				.put("title", title).put("content", title + "?").put("imgs", imgs).put("time", "2014-10-11 18:28:56"));
	}

	private JSONObject answer(JSONObject q, JSONObject author, String content) throws Exception {
		return server.store.insert("answers", new JSONObject().put("questionid", q.getString("id"))
				.put("uttererid", author.getString("id")).put("content", content).put("imgs", "").put("time", "2014-10-12 08:00:00"));
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Unlike ExploreATest, the intent must already name its class (see intent()), since next()
		// compares component names.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** The rows of an XListView, under its header and footer. */
	private static BaseAdapter rows(Activity a, int list) {
		// Returns the adapter inside HeaderViewListAdapter, so getCount and getView skip the pull
		// header and the footer.
		return (BaseAdapter) ((HeaderViewListAdapter) ((ListView) a.findViewById(list)).getAdapter()).getWrappedAdapter();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Fails early when a click opened a different screen than expected.
	 */
	private static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	private void toast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void categoryListsItsQuestionsOpensOneAndFollowsItsAnswerCount() throws Exception {
		JSONObject first = question(him, "一", "");
		question(him, "二", "a.jpg");
		answer(first, me, "答");
		QuestionTypeListActivity types = open(QuestionTypeListActivity.class, intent(QuestionTypeListActivity.class));
		types.findViewById(R.id.exploreQuestionItem3).performClick();
		QuestionList list = open(QuestionList.class, next(types, QuestionList.class));
		waitFor(() -> rows(list, R.id.listview).getCount() == 2);
		// Newest first: "二" carries a picture, so its image marker shows, while "一" has no picture
		// but one answer.
		View newest = rows(list, R.id.listview).getView(0, null, null), older = rows(list, R.id.listview).getView(1, null, null);
		assertEquals("二", text(newest, R.id.title));
		assertEquals(View.VISIBLE, newest.findViewById(R.id.haveImage).getVisibility());
		assertEquals("已有1个回答", text(older, R.id.answerCount));
		assertEquals(View.GONE, older.findViewById(R.id.haveImage).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.publishQuestionBtn).getVisibility());

		((ListView) list.findViewById(R.id.listview)).performItemClick(older, 2, 0);
		Intent detail = next(list, QuestionListItemDetail2.class);
		assertEquals(first.getString("id"), detail.getStringExtra("questionid"));
		assertEquals("1", detail.getStringExtra("answerCount"));
		// Result code 7 with a position and an answerCount updates that one row: 1 becomes 2.
		shadowOf(list).receiveResult(detail, 7, new Intent().putExtra("position", 1).putExtra("answerCount", "2"));
		assertEquals("已有2个回答", text(rows(list, R.id.listview).getView(1, null, null), R.id.answerCount));

		// The official category "1" hides the publish button.
		QuestionList official = open(QuestionList.class, intent(QuestionList.class).putExtra("type", "1"));
		assertEquals(View.GONE, official.findViewById(R.id.publishQuestionBtn).getVisibility());
	}

	@Test
	public void askingChecksContentTitleAndLengthInOrderThenPublishes() throws Exception {
		// The checks fire in a fixed order, content, then title, then length, and each test step
		// fixes only the field that was refused last.
		QuestionCreateActivity ask = open(QuestionCreateActivity.class, intent(QuestionCreateActivity.class).putExtra("type", "3"));
		EditText title = ask.findViewById(R.id.title), content = ask.findViewById(R.id.content);
		ask.clickSend(null);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		content.setText("为什么");
		ask.clickSend(null);
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		title.setText("问");
		content.setText(new String(new char[101]).replace('\0', '字'));
		ask.clickSend(null);
		assertEquals("内容不能超过100个字", ShadowToast.getTextOfLatestToast());
		content.setText("为什么");
		ask.clickSend(null);
		// Publishing is asynchronous. The screen finishes with result 6 and the new question as
		// JSON in "obj".
		waitFor(ask::isFinishing);
		assertEquals(6, shadowOf(ask).getResultCode());
		assertEquals("问", new JSONObject(shadowOf(ask).getResultIntent().getStringExtra("obj")).getString("title"));
		List<JSONObject> stored = server.store.where("questions", "type", "3");
		assertEquals(1, stored.size());
		assertEquals(me.getString("id"), stored.get(0).getString("uttererid"));
	}

	@Test
	public void askingWithAPictureUploadsItAndTheQuestionShowsIt() throws Exception {
		// A real PNG on disk stands in for the gallery pick that the upload sends.
		java.io.File png = java.io.File.createTempFile("pic", ".png");
		android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(png));
		QuestionCreateActivity ask = open(QuestionCreateActivity.class, intent(QuestionCreateActivity.class).putExtra("type", "4"));
		ask.clickPicture(null);
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
		// The picker answers with result 1 and the chosen path in "picturePaths".
		shadowOf(ask).receiveResult(next(ask, atom.huiyou.imagescan.ImageScanActivity.class), 1,
				new Intent().putExtra("picturePaths", png.getAbsolutePath()));
		((EditText) ask.findViewById(R.id.title)).setText("图");
		((EditText) ask.findViewById(R.id.content)).setText("看图");
		// Swaps the session cookie for an invalid one so the send fails: a 发表失败 toast, the screen
		// stays open and nothing is stored. The saved cookie is put back for the retry.
		String session = AndroidUtils.getSavedHeader(ask);
		AndroidUtils.getPreferences(ask).edit().putString("header", "PHPSESSID=expired").commit();
		ask.clickSend(null);
		toast("发表失败");
		assertTrue(!ask.isFinishing() && server.store.table("questions").isEmpty());
		AndroidUtils.getPreferences(ask).edit().putString("header", session).commit();
		ask.clickSend(null);
		waitFor(ask::isFinishing);
		// The stored picture path lies under upload/, and the server serves it with status 200.
		String imgs = new JSONObject(shadowOf(ask).getResultIntent().getStringExtra("obj")).getString("imgs");
		assertTrue(imgs.startsWith("upload/"));
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + imgs).openConnection();
		assertEquals(200, c.getResponseCode());
	}

	@Test
	public void leavingAnUnsentQuestionSavesItAsADraft() throws Exception {
		QuestionCreateActivity ask = open(QuestionCreateActivity.class, intent(QuestionCreateActivity.class).putExtra("type", "5"));
		((EditText) ask.findViewById(R.id.title)).setText("草稿");
		ask.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(9, shadowOf(ask).getResultCode());
		SQLiteDatabase db = HuiyouDb.getInstance().reopenDatabase();
		// The draft keeps the category "5" from the intent and the signed-in user's id.
		try (Cursor c = db.rawQuery("select title, qType, userId from draft_box where title = ?", new String[] { "草稿" })) {
			assertTrue(c.moveToFirst());
			assertEquals("5", c.getString(1));
			assertEquals(me.getString("id"), c.getString(2));
		}
	}

	@Test
	public void questionDetailShowsAnswersAndPraisesAndRepliesToASubReply() throws Exception {
		JSONObject q = question(him, "问", "");
		JSONObject a = answer(q, him, "答案");
		// A sub-reply from me to him under his answer, so the thread has one line on load.
		server.store.insert("answerreplies", new JSONObject().put("answerid", a.getString("id")).put("uttererid", me.getString("id"))
				.put("toid", him.getString("id")).put("content", "谢谢"));
		QuestionListItemDetail2 detail = open(QuestionListItemDetail2.class, intent(QuestionListItemDetail2.class)
				.putExtra("questionid", q.getString("id")).putExtra("position", 0).putExtra("titleText", "问").putExtra("answerCount", "1"));
		// The two rows are the question's header row and the one answer.
		waitFor(() -> rows(detail, R.id.explore_question_detail).getCount() == 2);
		View row = rows(detail, R.id.explore_question_detail).getView(1, null, null);
		assertEquals("他", text(row, R.id.userName));
		LinearLayout thread = row.findViewById(R.id.discussLayout);
		// A thread line reads the author, whitespace, then "回复", the addressee, a colon and the
		// content.
		assertTrue(((TextView) thread.getChildAt(0)).getText().toString().matches("我\\s+回复 他 : 谢谢"));

		// Praise toggles. The first click gives count 1 and a stored row; the second gives 0 and
		// an empty table.
		row.findViewById(R.id.praiseImage).performClick();
		waitFor(() -> "1".equals(text(row, R.id.praiseText)));
		assertEquals(1, server.store.where("answerpraises", "answerid", a.getString("id")).size());
		row.findViewById(R.id.praiseImage).performClick();
		waitFor(() -> "0".equals(text(row, R.id.praiseText)) && server.store.table("answerpraises").isEmpty());

		// Sending with an empty input is refused before any request.
		detail.clickUserDiscussBut(null);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// Tapping a thread line opens the input addressed to that line's author, so the new
		// reply's toid is me.
		thread.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.userDiscussLayout).getVisibility());
		((EditText) detail.findViewById(R.id.userDiscussEdit)).setText("不客气");
		detail.clickUserDiscussBut(null);
		waitFor(() -> server.store.table("answerreplies").size() == 2);
		assertEquals(me.getString("id"), server.store.table("answerreplies").get(1).getString("toid"));

		// The face in the header row opens the question author's room.
		rows(detail, R.id.explore_question_detail).getView(0, null, null).findViewById(R.id.face).performClick();
		assertEquals(him.getString("id"), next(detail, PersonalRoomActivity.class).getStringExtra("id"));
	}

	@Test
	public void answeringSendsTheAnswerAndTheDetailShowsItFirst() throws Exception {
		JSONObject q = question(him, "问", "");
		answer(q, him, "旧答案");
		QuestionListItemDetail2 detail = open(QuestionListItemDetail2.class, intent(QuestionListItemDetail2.class)
				.putExtra("questionid", q.getString("id")).putExtra("titleText", "问").putExtra("answerCount", "1"));
		waitFor(() -> rows(detail, R.id.explore_question_detail).getCount() == 2);
		detail.clickPublish(null);
		Intent write = next(detail, AnswerActivity.class);
		AnswerActivity answer = open(AnswerActivity.class, write);
		((EditText) answer.findViewById(R.id.content)).setText("新答案");
		answer.clickSend(null);
		waitFor(answer::isFinishing);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.store.where("answers", "questionid", q.getString("id")).size());
		// Hands the answer screen's own result to the detail, which then shows the new answer at
		// index 1, above the older one.
		shadowOf(detail).receiveResult(write, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
		assertEquals("新答案", text(rows(detail, R.id.explore_question_detail).getView(1, null, null), R.id.content));
		detail.onBackPressed();
		// Leaving reports code 7 with the count raised from 1 to 2, which QuestionList applies to
		// its row.
		assertEquals(7, shadowOf(detail).getResultCode());
		assertEquals("2", shadowOf(detail).getResultIntent().getStringExtra("answerCount"));
	}

	@Test
	public void olderDetailFromNotificationsShowsPraisesAndReportsTheCount() throws Exception {
		JSONObject q = question(me, "问", "");
		JSONObject a = answer(q, him, "答案");
		QuestionListItemDetail detail = open(QuestionListItemDetail.class, intent(QuestionListItemDetail.class)
				.putExtra("questionid", q.getString("id")).putExtra("position", -1).putExtra("answerCount", "0"));
		LinearLayout answers = detail.findViewById(R.id.answerLayout);
		waitFor(() -> answers.getChildCount() == 1);
		assertEquals("问?", ((TextView) detail.findViewById(R.id.content)).getText().toString());
		answers.getChildAt(0).findViewById(R.id.praiseImage).performClick();
		waitFor(() -> "1".equals(text(answers.getChildAt(0), R.id.praiseCount)));
		assertEquals(me.getString("id"), server.store.where("answerpraises", "answerid", a.getString("id")).get(0).getString("userid"));
		answers.getChildAt(0).findViewById(R.id.content).performClick();
		((EditText) detail.findViewById(R.id.userDiscussEdit)).setText("a & b=c 5%");
		detail.clickUserDiscussBut(null);
		waitFor(() -> server.store.table("answerreplies").size() == 1);
		assertEquals("a &amp; b=c 5%", server.store.table("answerreplies").get(0).getString("content"));
		LinearLayout thread = answers.getChildAt(0).findViewById(R.id.discussInLayout);
		assertTrue(((TextView) thread.getChildAt(0)).getText().toString().endsWith(" : a & b=c 5%"));
		detail.onBackPressed();
		assertEquals(7, shadowOf(detail).getResultCode());
		assertEquals("1", shadowOf(detail).getResultIntent().getStringExtra("answerCount"));
	}

	@Test
	public void keywordSearchListsMatchesAndOpensRoomsOrAddFriend() throws Exception {
		SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
		// item1 opens the keyword search; item2 below opens the filter search.
		search.findViewById(R.id.item1).performClick();
		SearchKeywordActivity keyword = open(SearchKeywordActivity.class, next(search, SearchKeywordActivity.class));
		((EditText) keyword.findViewById(R.id.content)).setText("他");
		keyword.clickSearch(null);
		waitFor(() -> rows(keyword, R.id.listView).getCount() == 1);
		View row = rows(keyword, R.id.listView).getView(0, null, null);
		assertEquals("你好 他", text(row, R.id.introduce));
		// For a stranger, add-friend opens AddFriendActivity with the name, and tapping the row
		// opens the person's room.
		row.findViewById(R.id.addFriendText).performClick();
		assertEquals("他", next(keyword, AddFriendActivity.class).getStringExtra("name"));
		((ListView) keyword.findViewById(R.id.listView)).performItemClick(row, 1, 0);
		assertEquals(him.getString("id"), next(keyword, PersonalRoomActivity.class).getStringExtra("id"));

		// Once they are friends, the same search is run again. The loading layout going away marks
		// it as done, and add-friend now only toasts.
		server.store.insert("friends", new JSONObject().put("userid", me.getString("id")).put("friendid", him.getString("id")));
		keyword.clickSearch(null);
		waitFor(() -> View.GONE == keyword.findViewById(R.id.uploadingLayout).getVisibility());
		rows(keyword, R.id.listView).getView(0, null, null).findViewById(R.id.addFriendText).performClick();
		assertEquals("已经是好友", ShadowToast.getTextOfLatestToast());

		((EditText) keyword.findViewById(R.id.content)).setText("无此人");
		keyword.clickSearch(null);
		toast("找不到用户");
		assertEquals(0, rows(keyword, R.id.listView).getCount());
	}

	/**
	 * Also calls the item-selected listener directly with the position, so the screen reacts to
	 * the choice inside the test. A spinner without a listener only gets the selection.
	 */
	private static void select(Activity a, int spinner, int position) {
		Spinner s = a.findViewById(spinner);
		s.setSelection(position);
		if (s.getOnItemSelectedListener() != null)
			s.getOnItemSelectedListener().onItemSelected(s, null, position, position);
	}

	@Test
	public void filterSearchNarrowsByProvinceSchoolCollegeAndSex() throws Exception {
		// She shares my college but is female, so she is the only match for 女 plus 数学科学学院.
		user("13900000003", "她", "女", "数学科学学院");
		SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
		search.findViewById(R.id.item2).performClick();
		SearchFilterActicity filter = open(SearchFilterActicity.class, next(search, SearchFilterActicity.class));
		AutoCompleteTextView school = filter.findViewById(R.id.searchInput);
		// The province spinner is expected to hold 4 entries. Picking position 1 loads that
		// province's schools, and typing 复旦 fills the autocomplete.
		waitFor(() -> ((Spinner) filter.findViewById(R.id.provinceSpinner)).getCount() == 4);
		select(filter, R.id.provinceSpinner, 1);
		waitFor(() -> ((Spinner) filter.findViewById(R.id.schoolSpinner)).getCount() == 4);
		school.setText("复旦");
		waitFor(() -> school.getAdapter() != null && "复旦大学".equals(school.getAdapter().getItem(0)));
		assertEquals("北京大学", ((Spinner) filter.findViewById(R.id.schoolSpinner)).getItemAtPosition(1));
		select(filter, R.id.schoolSpinner, 1);
		waitFor(() -> ((Spinner) filter.findViewById(R.id.collegeSpinner)).getCount() == 4);
		// College position 2 is 数学科学学院 and sex position 2 is 女. The grade is left on its prompt,
		// which is passed on as-is.
		select(filter, R.id.collegeSpinner, 2);
		select(filter, R.id.sexSpinner, 2);

		filter.clickSearch(null);
		Intent found = next(filter, SearchFilterResultActivity.class);
		assertEquals("北京大学", found.getStringExtra("university"));
		assertEquals("数学科学学院", found.getStringExtra("college"));
		assertEquals("请选择年级", found.getStringExtra("grade"));
		assertEquals("女", found.getStringExtra("sex"));
		SearchFilterResultActivity result = open(SearchFilterResultActivity.class, found);
		waitFor(() -> rows(result, R.id.listView).getCount() == 1);
		assertEquals("她", text(rows(result, R.id.listView).getView(0, null, null), R.id.userName));
		// The same search with sex 男 and the other college matches nobody, so a toast is shown.
		open(SearchFilterResultActivity.class, found.putExtra("sex", "男").putExtra("college", "信息科学技术学院"));
		toast("没有找到更多的用户");
	}

	@Test
	public void peopleAroundListsOthersByDistanceOncePerFix() throws Exception {
		// The system properties give the device's position. He is 0.001° of latitude north; at
		// about 111 km per degree that is 0.11 km, the distance shown.
		server.store.insert("positions", new JSONObject().put("userid", him.getString("id")).put("latitude", 39.991).put("longitude", 116.3));
		System.setProperty("huiyou.latitude", "39.99");
		System.setProperty("huiyou.longitude", "116.3");
		try {
			PeopleAroundActivity around = open(PeopleAroundActivity.class, intent(PeopleAroundActivity.class));
			waitFor(() -> rows(around, R.id.listview).getCount() == 1);
			assertEquals("0.11 km", text(rows(around, R.id.listview).getView(0, null, null), R.id.addFriendText));
			assertEquals(View.GONE, around.findViewById(R.id.LeidaView).getVisibility());
			JSONObject her = user("13900000003", "她", "女", "");
			// She is 0.01° north, about 1.1 km away. Advancing the main looper by 30 minutes lets
			// the next location fix run, and that fix picks her up.
			server.store.insert("positions", new JSONObject().put("userid", her.getString("id")).put("latitude", 40.0).put("longitude", 116.3));
			ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
			waitFor(() -> rows(around, R.id.listview).getCount() == 2);
			((ListView) around.findViewById(R.id.listview)).performItemClick(null, 1, 0);
			assertEquals(him.getString("id"), next(around, PersonalRoomActivity.class).getStringExtra("id"));
		} finally {
			// Cleared in finally so that a failed assertion cannot leave a fixed position set for
			// later tests.
			System.clearProperty("huiyou.latitude");
			System.clearProperty("huiyou.longitude");
		}
	}

	@Test
	public void todaysStarsArePraisedAndFilteredBySex() throws Exception {
		// The stars are me and him in no fixed order, so his index is looked up by name.
		StartListActivity stars = open(StartListActivity.class, intent(StartListActivity.class));
		waitFor(() -> rows(stars, R.id.friendList).getCount() == 2);
		int his = "他".equals(text(rows(stars, R.id.friendList).getView(0, null, null), R.id.userName)) ? 0 : 1;
		View row = rows(stars, R.id.friendList).getView(his, null, null);
		row.findViewById(R.id.loveLayout).performClick();
		waitFor(() -> "1".equals(text(rows(stars, R.id.friendList).getView(his, null, null), R.id.loveCount)));
		assertEquals(me.getString("id"), server.store.where("starpraises", "starid", him.getString("id")).get(0).getString("userid"));

		// Choosing a sex opens ChoiseActivity with the sex array. Returning 男 filters the list
		// down to me.
		stars.choise(null);
		Intent choise = shadowOf(stars).getNextStartedActivity();
		assertEquals(R.array.sex, choise.getIntExtra("id", 0));
		shadowOf(stars).receiveResult(choise, Activity.RESULT_OK, new Intent().putExtra("selected", "男"));
		waitFor(() -> rows(stars, R.id.friendList).getCount() == 1);
		assertEquals("我", text(rows(stars, R.id.friendList).getView(0, null, null), R.id.userName));
	}

	@Test
	public void systemRecommendationsPageOnChangeAndOfferAddFriendToStrangersOnly() throws Exception {
		// Adds 人3 to 人12, with the phone numbers padded to equal length. With him that makes 11
		// other users: a first page of 10 starting with him, and a second page holding only 人12.
		for (int i = 3; i <= 12; i++)
			user("139000000" + (i < 10 ? "0" : "") + i, "人" + i, "男", "");
		server.store.insert("friends", new JSONObject().put("userid", me.getString("id")).put("friendid", him.getString("id")));
		SystemListActivity system = open(SystemListActivity.class, intent(SystemListActivity.class));
		waitFor(() -> rows(system, R.id.explore_system_list).getCount() == 10);
		View friend = rows(system, R.id.explore_system_list).getView(0, null, null);
		assertEquals("他", text(friend, R.id.userName));
		// He is already a friend, so add-friend only toasts; the stranger 人3 gets
		// AddFriendActivity.
		friend.findViewById(R.id.addFriendText).performClick();
		assertEquals("已经是好友", ShadowToast.getTextOfLatestToast());
		rows(system, R.id.explore_system_list).getView(1, null, null).findViewById(R.id.addFriendText).performClick();
		assertEquals("人3", next(system, AddFriendActivity.class).getStringExtra("name"));

		// clickChange replaces the rows with the next page.
		system.clickChange(system.findViewById(R.id.explore_system_list));
		waitFor(() -> rows(system, R.id.explore_system_list).getCount() == 1);
		assertEquals("人12", text(rows(system, R.id.explore_system_list).getView(0, null, null), R.id.userName));
	}
}

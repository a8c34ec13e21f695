/*
 * Drives the account screens end to end. Records are seeded straight into the server's store, and
 * text is typed and buttons clicked through view ids. Each asynchronous step is awaited through
 * its toast or the activity it starts. Every step screen is opened from the Intent the previous
 * step started, so the data collected on earlier screens travels through its extras. Finally it
 * logs in with the result and checks what ends up in preferences.
 */
package atom.huiyou.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.ServerTest;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.db.FriendDao;
import atom.huiyou.huiyou.Enroll2Acticity;
import atom.huiyou.huiyou.Enroll3Acticity;
import atom.huiyou.huiyou.Enroll4Acticity;
import atom.huiyou.huiyou.EnrollActicity;
import atom.huiyou.huiyou.FindPassword2Acticity;
import atom.huiyou.huiyou.FindPasswordActicity;
import atom.huiyou.huiyou.FindPasswordSuccessActicity;
import atom.huiyou.huiyou.HomeMainActicity;
import atom.huiyou.huiyou.LoginActicity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Log in, register in four steps, recover a password: through the screens, against the server replacement. */
public class AccountsTest extends ServerTest {

	/**
	 * Inserts a complete user profile and returns the stored record; callers read the id the store
	 * assigned from it.
	 */
	private JSONObject user(String phone, String password) throws Exception {
		return server.store.insert("users", new JSONObject().put("telphone", phone).put("password", password)
				.put("loginid", "tester01").put("userName", "测试").put("sex", "男").put("university", "北京大学")
				.put("college", "数学科学学院").put("grade", "2013").put("pro", "北京").put("flag", "学霸")
				.put("interest", "读书;音乐;电影").put("face", "").put("introduce", "你好").put("mypraisenum", "0")
				.put("mycollectednum", "0").put("IMuser", "tester01").put("IMpwd", "x"));
	}

	/** The last code the server printed for the phone. */
	private String code(String phone) {
		// Verification codes accumulate per phone, and only the newest one is valid, so the last
		// record wins.
		List<JSONObject> codes = server.store.where("codes", "telphone", phone);
		return codes.get(codes.size() - 1).optString("code");
	}

	/**
	 * A null Intent is allowed for screens that need no extras.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Passes only when the toast text matches and the loading view is absent or hidden, so the
	 * next step does not start while a request is still shown as running.
	 */
	private static void toast(Activity a, String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())
				&& (a.findViewById(R.id.loading) == null || !a.findViewById(R.id.loading).isShown()));
	}

	/**
	 * Waits with peek, which leaves the Intent in place, then consumes it with get and checks its
	 * target class; the Intent is returned so the next step can be opened with its extras.
	 */
	private static Intent next(Activity a, Class<?> type) throws InterruptedException {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * The spinner must first hold more than position items. The 300 ms pause and idle let queued
	 * adapter updates land. Idling with 100 ms of clock time after setSelection lets the selection
	 * listener run, which can load the next spinner.
	 */
	private static void select(Spinner spinner, int position) throws InterruptedException {
		waitFor(() -> spinner.getCount() > position);
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		spinner.setSelection(position);
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/**
	 * Does not wait: callers assert on the toast or the started activity themselves.
	 */
	private static LoginActicity login(String phone, String password) {
		LoginActicity login = open(LoginActicity.class, null);
		type(login, R.id.userName, phone);
		type(login, R.id.password, password);
		click(login, R.id.login);
		return login;
	}

	@Test
	public void loginRightAndWrongPasswordAndRemembered() throws Exception {
		JSONObject user = user("13800000000", "secret");
		LoginActicity login = open(LoginActicity.class, null);
		click(login, R.id.login);
		// Empty fields are rejected on the spot with no request, so the toast can be read right
		// away.
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.userName, "13900000000");
		click(login, R.id.login);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.password, "secret");
		click(login, R.id.login);
		// The number 13900000000 was never seeded, so the server reports an unknown user.
		toast(login, "用户名不存在");
		type(login, R.id.userName, "13800000000");
		type(login, R.id.password, "wrong");
		click(login, R.id.login);
		toast(login, "密码错误");
		// taps and the start-up delay alone do not open Home
		Thread.sleep(2200);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(login).peekNextStartedActivity());

		type(login, R.id.password, "secret");
		((CheckBox) login.findViewById(R.id.remember)).setChecked(true);
		click(login, R.id.login);
		next(login, HomeMainActicity.class);
		SharedPreferences prefs = AndroidUtils.getPreferences(login);
		// A successful login copies the server profile into preferences and stores the user in
		// FriendDao under the IM user name.
		assertEquals(user.getString("id"), prefs.getString("uttererid", ""));
		assertEquals("北京大学", prefs.getString("university", ""));
		assertEquals("tester01", prefs.getString("IMuser", ""));
		assertNotNull(FriendDao.getInstance(login).getFriendByImUser("tester01"));

		// remembered: the next start logs in by itself
		LoginActicity again = open(LoginActicity.class, null);
		// A remembered login shows the welcome overlay and goes to Home without any taps.
		assertEquals(View.VISIBLE, again.findViewById(R.id.login_welcome).getVisibility());
		next(again, HomeMainActicity.class);
	}

	@Test
	public void registerInFourStepsThenLogIn() throws Exception {
		// Seeds 13800000000 so the first code request below hits an already registered number.
		user("13800000000", "secret");
		EnrollActicity enroll = open(EnrollActicity.class, null);
		click(enroll, R.id.emailTab);
		// Switching to the email tab changes the content field's hint; the test then returns to
		// the phone tab.
		assertEquals("请输入邮箱", ((TextView) enroll.findViewById(R.id.content)).getHint().toString());
		click(enroll, R.id.telphoneTab);
		type(enroll, R.id.content, "13800000000");
		type(enroll, R.id.password, "pw1234");
		click(enroll, R.id.getCodeBut);
		toast(enroll, "该号码已经被注册");
		type(enroll, R.id.content, "13811112222");
		click(enroll, R.id.getCodeBut);
		toast(enroll, "短信已发送到你的手机");
		// The code button stays disabled after a successful send.
		assertFalse(enroll.findViewById(R.id.getCodeBut).isEnabled());
		// Reads the code the server stored for the new number, just as a user would read it from
		// the SMS.
		type(enroll, R.id.confirmCode, code("13811112222"));
		click(enroll, R.id.next);
		Intent intent = next(enroll, Enroll2Acticity.class);

		Enroll2Acticity step2 = open(Enroll2Acticity.class, intent);
		// Choosing province index 1 makes the school spinner load, which is waited on before the
		// search is typed.
		select((Spinner) step2.findViewById(R.id.provinceSpinner), 1);
		waitFor(() -> ((Spinner) step2.findViewById(R.id.schoolSpinner)).getCount() > 1);
		AutoCompleteTextView search = (AutoCompleteTextView) step2.findViewById(R.id.schoolSearch);
		search.setText("复旦");
		// Typing in the search narrows the suggestions to exactly one school, but this test then
		// picks from the spinners.
		waitFor(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
		select((Spinner) step2.findViewById(R.id.schoolSpinner), 1);
		select((Spinner) step2.findViewById(R.id.collegeSpinner), 1);
		select((Spinner) step2.findViewById(R.id.gradeSpinner), 4);
		click(step2, R.id.next);
		intent = next(step2, Enroll3Acticity.class);
		// Index 1 in the school and college spinners yields these names from the server's data;
		// the values reach step 3 as extras.
		assertEquals("北京大学", intent.getStringExtra("university"));
		assertEquals("信息科学技术学院", intent.getStringExtra("college"));

		Enroll3Acticity step3 = open(Enroll3Acticity.class, intent);
		type(step3, R.id.username, "新同学");
		type(step3, R.id.huiyouid, "zhiyou01");
		type(step3, R.id.introduce, "大家好");
		click(step3, R.id.faceImage);
		// The face picker is a dialog, and its camera entry starts an image capture Intent.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.camera).performClick();
		Intent camera = shadowOf(step3).getNextStartedActivity();
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Writes an 8x8 JPEG to the file named in EXTRA_OUTPUT, then reports RESULT_OK, so the
		// screen finds a real image where the camera would have saved one.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(step3).receiveResult(camera, Activity.RESULT_OK, null);
		click(step3, R.id.next);
		intent = next(step3, Enroll4Acticity.class);

		Enroll4Acticity step4 = open(Enroll4Acticity.class, intent);
		// Picks three interests and the first flag; flagAdd confirms the flag.
		click(step4, R.id.enroll4_interest_1);
		click(step4, R.id.enroll4_interest_2);
		click(step4, R.id.enroll4_interest_3);
		click(step4, R.id.enrollFlag);
		click(step4, R.id.enroll4_flag_1);
		click(step4, R.id.flagAdd);
		click(step4, R.id.next);
		toast(step4, "注册成功");
		next(step4, LoginActicity.class);

		// The new account logs in with the number and password from step 1.
		LoginActicity login = login("13811112222", "pw1234");
		next(login, HomeMainActicity.class);
		SharedPreferences prefs = AndroidUtils.getPreferences(login);
		assertEquals("新同学", prefs.getString("userName", ""));
		// The province, interests and flag chosen in the steps come back through login, which
		// shows they were stored.
		assertEquals("北京", prefs.getString("pro", ""));
		assertEquals("读书;音乐;电影", prefs.getString("interest", ""));
		assertEquals("学霸", prefs.getString("flag", ""));
	}

	@Test
	public void schoolFoundByTyping() throws Exception {
		// Opened with no Intent, so no province was chosen and the school comes only from the
		// search.
		Enroll2Acticity step2 = open(Enroll2Acticity.class, null);
		AutoCompleteTextView search = (AutoCompleteTextView) step2.findViewById(R.id.schoolSearch);
		search.setText("复旦");
		waitFor(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
		// Picking the only suggestion, at position 0, selects that school and fills the college
		// list.
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		select((Spinner) step2.findViewById(R.id.collegeSpinner), 2);
		select((Spinner) step2.findViewById(R.id.gradeSpinner), 1);
		click(step2, R.id.next);
		Intent intent = next(step2, Enroll3Acticity.class);
		assertEquals("复旦大学", intent.getStringExtra("university"));
		assertEquals("新闻学院", intent.getStringExtra("college"));
		assertEquals("no province was chosen", "", intent.getStringExtra("pro"));
	}

	@Test
	public void recoverPasswordThenLogInWithTheNewOne() throws Exception {
		user("13800000000", "old");
		FindPasswordActicity find = open(FindPasswordActicity.class, null);
		// Toggling tabs returns to phone input, as in registration.
		click(find, R.id.emailTab);
		click(find, R.id.telphoneTab);
		type(find, R.id.content, "13800000000");
		click(find, R.id.getCodeBut);
		toast(find, "短信已发送到你的手机");
		// A wrong code is refused by the server with a toast, and the screen stays on step 1.
		type(find, R.id.confirmCode, "000000");
		click(find, R.id.next);
		toast(find, "验证码已经过时");
		type(find, R.id.confirmCode, code("13800000000"));
		click(find, R.id.next);
		Intent intent = next(find, FindPassword2Acticity.class);

		FindPassword2Acticity step2 = open(FindPassword2Acticity.class, intent);
		type(step2, R.id.password1, "new1");
		type(step2, R.id.password2, "new1");
		click(step2, R.id.next);
		// The success screen is opened with the Intent step 2 started.
		FindPasswordSuccessActicity done = open(FindPasswordSuccessActicity.class,
				next(step2, FindPasswordSuccessActicity.class));
		click(done, R.id.login);
		next(done, LoginActicity.class);

		// After the reset the old password is refused and only the new one opens Home.
		toast(login("13800000000", "old"), "密码错误");
		next(login("13800000000", "new1"), HomeMainActicity.class);
	}

	@Test
	public void newPasswordNeedsTheVerifiedCode() throws Exception {
		// Opened without the step-1 Intent, so no code was ever verified in this session.
		FindPassword2Acticity step2 = open(FindPassword2Acticity.class, null);
		type(step2, R.id.password1, "new1");
		type(step2, R.id.password2, "new2");
		click(step2, R.id.next);
		// A password mismatch is checked locally, with no request and an immediate toast.
		assertEquals("两次输入密码不一样", ShadowToast.getTextOfLatestToast());
		type(step2, R.id.password2, "new1");
		click(step2, R.id.next);
		// Matching passwords still fail, because the server grants the change only after a
		// verified code.
		toast(step2, "没有修改权限");
		// Back goes to step 1 and finishes this screen, so the reset cannot be resumed from here.
		step2.onBackPressed();
		next(step2, FindPasswordActicity.class);
		assertTrue(step2.isFinishing());
	}
}

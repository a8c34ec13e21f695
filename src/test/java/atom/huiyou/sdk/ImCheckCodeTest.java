/*
 * Robolectric tests drive the IM SDK's login against the test server until it demands a check
 * code, then answer the check code screen by touching cells of its picture. Every test instance
 * builds a new account id, so failed-login counts from other tests never apply. Login callbacks
 * append to results, which the tests read as a compact log of outcomes. askCheckCode registers the
 * account, fails three logins, sends the right password and builds the screen from the intent the
 * SDK started.
 */
package atom.huiyou.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.ServerTest;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.ChannelConnector;
import com.alibaba.mobileim.channel.CheckCodeServer;
import com.alibaba.mobileim.channel.MessageDispatcher;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.ui.CheckCodeActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The IM login's check code: asked after wrong passwords, shown by the SDK's check code fragment. */
public class ImCheckCodeTest extends ServerTest {
	/**
	 * System.nanoTime makes the id unique. login passes it without its first eight characters,
	 * while the connector uses the full id.
	 */
	private final String id = "cnhhupancc" + System.nanoTime();
	/**
	 * Each outcome appends to this log: "ok " for success, or the error code and a space for
	 * failure. Three wrong passwords therefore read "2 2 2 ".
	 */
	private final StringBuilder results = new StringBuilder();

	private void login(String password) throws Exception {
		int before = results.length();
		YWAPI.getIMKitInstance().getLoginService().login(YWLoginParam.createLoginParam(id.substring(8), password), new IWxCallback() {
			public void onSuccess(Object... r) { results.append("ok "); }
			public void onError(int code, String info) { results.append(code).append(' '); }
			public void onProgress(int p) { }
		});
		// Records the length before the call, then waits until the call adds a result or the SDK
		// starts an activity. The check code screen arrives without any callback, which is why the
		// started activity also ends the wait.
		waitFor(() -> results.length() > before || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
	}

	private void touch(View image, String word) {
		List<String> words = Arrays.asList(CheckCodeServer.getInstance().words(id));
		int cell = words.indexOf(word);
		// The picture is a two-by-two grid of words in row order, and each touch lands in the
		// centre of the word's cell. For cell 3, x is (1 + 0.5) * width / 2, three quarters of the
		// width, and y is likewise three quarters of the height.
		float x = (cell % 2 + 0.5f) * image.getWidth() / 2, y = (cell / 2 + 0.5f) * image.getHeight() / 2;
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Three wrong passwords, then the right one: the check code screen shows its words and picture. */
	private CheckCodeActivity askCheckCode() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the SDK loads pictures only then
		WxAccount first = new WxAccount(id, "x");
		ChannelConnector.getInstance().connect(first, new MessageDispatcher(first, RuntimeEnvironment.getApplication()), null);
		ChannelConnector.getInstance().disconnect(first);
		// Three wrong passwords each fail with code 2. The fourth, right password gets no callback
		// and starts the check code screen instead, so results stays "2 2 2 ".
		for (int i = 0; i < 4; i++)
			login(i < 3 ? "bad" : "x");
		assertEquals("2 2 2 ", results.toString());
		Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		CheckCodeActivity screen = Robolectric.buildActivity(CheckCodeActivity.class, ask).setup().get();
		TextView tag1 = screen.findViewById(R.id.check_code_tag1), tag2 = screen.findViewById(R.id.check_code_tag2);
		String[] captcha = CheckCodeServer.getInstance().captcha(id);
		// The two tags show captcha[2] and captcha[3] in quotes. The picture loads separately,
		// hence the later wait for a BitmapDrawable.
		waitFor(() -> ("“" + captcha[2] + "”").equals(tag1.getText().toString()));
		assertEquals("“" + captcha[3] + "”", tag2.getText().toString());
		ImageView image = screen.findViewById(R.id.check_image);
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		return screen;
	}

	@Test
	public void afterThreeWrongPasswordsTheLoginWaitsForARightCheckCode() throws Exception {
		CheckCodeActivity screen = askCheckCode();
		TextView tag1 = screen.findViewById(R.id.check_code_tag1);
		ImageView image = screen.findViewById(R.id.check_image);
		String[] captcha = CheckCodeServer.getInstance().captcha(id);

		// Touching the second word first is a wrong answer. A fresh captcha replaces the old one,
		// with a different captcha[1], while results stays at six characters and the screen stays
		// open.
		touch(image, captcha[3]);
		String[] fresh = CheckCodeServer.getInstance().captcha(id);
		waitFor(() -> ("“" + fresh[2] + "”").equals(tag1.getText().toString()));
		assertTrue(!fresh[1].equals(captcha[1]) && results.length() == 6 && !screen.isFinishing());

		// Picking the fresh words in order completes the login: the callback appends "ok ", the
		// login state becomes success and the screen finishes.
		touch(image, fresh[2]);
		touch(image, fresh[3]);
		waitFor(() -> results.toString().equals("2 2 2 ok "));
		assertEquals(YWLoginState.success, WXAPI.getInstance().getLoginState());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aNewPictureArrivingAfterCancelIsDropped() throws Exception {
		CheckCodeActivity screen = askCheckCode();
		screen.findViewById(R.id.change_button).performClick();
		screen.findViewById(R.id.cancel_button).performClick();
		screen.getSupportFragmentManager().executePendingTransactions(); // gone before the new picture's answer
		// The fragment is removed before the requested picture arrives. Running the main looper
		// then delivers that answer, and the fragment must not come back.
		ShadowLooper.idleMainLooper();
		assertNull(screen.getSupportFragmentManager().findFragmentById(android.R.id.content));
	}
}

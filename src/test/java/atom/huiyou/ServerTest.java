package atom.huiyou;

import atom.huiyou.db.FriendDao;
import atom.huiyou.db.HuiyouDb;
import atom.huiyou.db.PushDao;
import atom.huiyou.huiyou.MyApplication;
import huiyouserver.HuiyouServer;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import atom.huiyou.config.AndroidUtils;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Base of the tests: the server replacement on a free loopback port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected HuiyouServer server;

	/** Each test starts as a fresh install: no local databases, no screens alive. */
	@Before
	public void startServer() throws Exception {
		for (File f : new File(HuiyouDb.DIR_DB).listFiles() == null ? new File[0] : new File(HuiyouDb.DIR_DB).listFiles())
			f.delete();
		for (Class<?> single : new Class<?>[] { HuiyouDb.class, PushDao.class, FriendDao.class }) {
			java.lang.reflect.Field f = single.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		MyApplication.activities.clear();
		server = HuiyouServer.start(0);
		System.setProperty("huiyou.server", server.url());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("huiyou.server");
	}

	/**
	 * Logs the user in on the server (action=login with the user's phone and password) and leaves
	 * the cookie, id and name in the preferences as LoginRequest does; the caller commits.
	 */
	protected SharedPreferences.Editor signIn(JSONObject user) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api.php").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("action=login&telphone=" + user.getString("telphone") + "&password=" + user.getString("password"))
					.getBytes(StandardCharsets.UTF_8));
		}
		c.getInputStream().close();
		return AndroidUtils.getPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("header", c.getHeaderField("Set-Cookie").split(";")[0]).putString("uttererid", user.getString("id"))
				.putString("userName", user.getString("userName"));
	}

	/** An XListView's "查看更多" footer, which the user taps for the next page. */
	protected static TextView more(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return (TextView) ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
	}

	/** Runs the main looper until the condition holds (work on other threads posts back to it). */
	protected static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
		if (!condition.getAsBoolean())
			throw new AssertionError("condition not reached");
	}
}

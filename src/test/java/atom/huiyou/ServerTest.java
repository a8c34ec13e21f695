package atom.huiyou;

import atom.huiyou.db.FriendDao;
import atom.huiyou.db.HuiyouDb;
import atom.huiyou.db.PushDao;
import atom.huiyou.huiyou.MyApplication;
import huiyouserver.HuiyouServer;

import java.io.File;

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

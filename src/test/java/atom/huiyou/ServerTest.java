package atom.huiyou;

import huiyouserver.HuiyouServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Base of the tests: the server replacement on a free loopback port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected HuiyouServer server;

	@Before
	public void startServer() throws Exception {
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

/*
 * Checks the first-run launch path. MainActivity sends a new install to WelcomActivity and
 * finishes. Reaching the last of the five welcome pages opens LoginActicity and stores isWelcome
 * as false. Because that flag persists, a second MainActivity goes straight to login.
 */
package atom.huiyou;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.huiyou.LoginActicity;
import atom.huiyou.huiyou.MainActivity;
import atom.huiyou.huiyou.MyApplication;
import atom.huiyou.huiyou.WelcomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends ServerTest {

	/**
	 * Consumes the recorded Intent, so each call reads the next start; a screen that started
	 * nothing makes this throw.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunShowsWelcomePagesThenLogin() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(WelcomActivity.class.getName(), next(main));
		// MainActivity only routes and finishes itself, so back never returns to it.
		assertTrue(main.isFinishing());

		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
		assertEquals(5, pager.getAdapter().getCount());
		// Index 3, the fourth page, must not leave the welcome screen yet.
		pager.setCurrentItem(3);
		assertFalse(welcome.isFinishing());
		// Index 4 is the last of the five pages, and selecting it is what moves on to login.
		pager.setCurrentItem(4);
		assertEquals(LoginActicity.class.getName(), next(welcome));
		assertFalse(AndroidUtils.getPreferences(welcome).getBoolean("isWelcome", true));

		// A fresh MainActivity reads the stored flag and skips the welcome pages.
		Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(LoginActicity.class.getName(), next(again));
	}
}

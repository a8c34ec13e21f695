/*
 * Manual walkthrough of app start-up. It starts HuiyouServer on a loopback port, publishes its URL
 * in the huiyou.server system property, then launches MainActivity under Robolectric. For each
 * screen it prints the visible view tree and swipes through the first ViewPager it finds. It then
 * follows the activity that screen started, rebuilding it from that Intent. It stops when no
 * activity is started or after ten screens.
 */
package atom.huiyou;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import atom.huiyou.huiyou.MainActivity;
import huiyouserver.HuiyouServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test: run it with mvn -B test -Dtest=AppStart -Dhuiyou.port=8080): the server
 * replacement on a loopback port, then the app as Android launches it, MyApplication and the
 * launcher MainActivity, printing what each screen it reaches shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Without -Dhuiyou.port the port is 0, so the server takes any free port.
		HuiyouServer server = HuiyouServer.start(Integer.getInteger("huiyou.port", 0));
		// Set before the first activity is built so the app picks up this URL and not its default
		// one.
		System.setProperty("huiyou.server", server.url());
		System.out.println("server at " + server.url());
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The cap of ten screens ends the walk even if screens keep launching each other in a
		// cycle.
		for (int screens = 0; activity != null && screens < 10; screens++) {
			show(activity);
			ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
			// Page 0 was already printed by show, so swiping starts at 1; it stops early if a page
			// change finishes the activity, as the last welcome page does.
			for (int i = 1; pager != null && !activity.isFinishing() && i < pager.getAdapter().getCount(); i++) {
				pager.setCurrentItem(i);
				// Runs the work posted by the page change, such as a page listener starting the
				// next activity, before the next swipe.
				ShadowLooper.idleMainLooper();
				System.out.println("  swiped to page " + (i + 1) + " of " + pager.getAdapter().getCount());
			}
			// getNextStartedActivity consumes the recorded Intent, so each screen's start is read
			// only once.
			Intent next = shadowOf(activity).getNextStartedActivity();
			// The next activity is built with the captured Intent so its extras reach it; the
			// class is loaded by the name in the Intent's component.
			activity = next == null ? null : (Activity) Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		server.stop();
	}

	private static void show(Activity activity) {
		// A screen that finished itself during setup is still printed, marked as finished.
		System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// An invisible view hides its whole subtree, so nothing below it is printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Only one line per view, with text checked first, then image size, then pager page count;
		// a TextView with empty text prints nothing but its children are still visited.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
			System.out.println(indent + "image " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
					+ ((ImageView) view).getDrawable().getIntrinsicHeight());
		else if (view instanceof ViewPager)
			System.out.println(indent + "pager of " + ((ViewPager) view).getAdapter().getCount() + " pages");
		// Children are printed at the same indent, so the output is a flat list in depth-first
		// order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}

	/**
	 * Depth-first, pre-order search that can match the root itself; it returns the first match or
	 * null if there is none.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}

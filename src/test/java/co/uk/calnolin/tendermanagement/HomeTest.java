/*
 * Covers the home screen's buttons and the Contact Us screen, and supplies helpers that the other
 * test classes use. launch starts whatever activity the manifest marks as the launcher, click
 * returns the intent that a view's click started, and assertOpens checks which class that intent
 * targets.
 */
package co.uk.calnolin.tendermanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen and Contact Us. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** Starts the app as the launcher does: the MAIN/LAUNCHER activity that the manifest names. */
	static Activity launch() throws Exception {
		// setPackage limits resolution to this app, so a launcher activity from another package
		// can't be picked.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		// asSubclass throws ClassCastException if the manifest names a class that isn't an
		// Activity.
		Class<? extends Activity> home = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(home, launcher).setup().get();
	}

	/** Clicks the view and returns the intent that it started. */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Returns null when the click started nothing; each call takes the intent it returns off
		// Robolectric's queue of started intents.
		return shadowOf(activity).getNextStartedActivity();
	}

	static void assertOpens(Class<?> screen, Intent intent) {
		// Compares names because the intent's component holds the target class as a string.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void eachButtonOpensItsScreen() throws Exception {
		Activity home = launch();
		assertEquals(TenderManagement.class, home.getClass());
		assertOpens(latest.class, click(home, R.id.btnAlert));
		assertOpens(test.class, click(home, R.id.btnTest));
		assertOpens(tip.class, click(home, R.id.btnTip));
		assertOpens(contact.class, click(home, R.id.btnContact));
		Intent video = click(home, R.id.btnVideo);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://youtu.be/bkNk6h0fqP0", video.getDataString());

		// The expected bundle for each feed button, in the same order as buttons: title, link and
		// network. FeedsTest shows that network decides whether story loads the link or shows the
		// detail.
		String[][] feeds = {
				{ "News", "http://www.news.example/rss.php", "Internet" },
				{ "Services", "http://feeds.example/tendermanagement/rss.php?feed=services", "Local" },
				{ "Courses", "http://feeds.example/tendermanagement/rss.php?feed=courses", "Local" } };
		int[] buttons = { R.id.btnNews, R.id.btnServices, R.id.btnCourses };
		for (int i = 0; i < buttons.length; i++) {
			Intent intent = click(home, buttons[i]);
			assertOpens(news.class, intent);
			Bundle b = intent.getBundleExtra(Intent.EXTRA_INTENT);
			assertEquals(feeds[i][0], b.getString("title"));
			assertEquals(feeds[i][1], b.getString("link"));
			assertEquals(feeds[i][2], b.getString("network"));
		}
	}

	@Test
	public void contactOpensContactUs() throws Exception {
		Intent intent = click(launch(), R.id.btnContact);
		Activity contact = Robolectric.buildActivity(contact.class, intent).setup().get();
		assertEquals("Contact Us", ReadinessTest.text(contact, R.id.titleText));
		assertOpens(contact.class, click(contact, R.id.btnContact));
		assertEquals("http://youtu.be/bkNk6h0fqP0", click(contact, R.id.btnVideo).getDataString());
	}
}

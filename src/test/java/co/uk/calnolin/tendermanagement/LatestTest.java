/*
 * Checks the Latest tenders flow. settings stores a region and a category, latest lists only the
 * matching tenders from the local FeedServer, and a tapped tender opens results with its details.
 * The static helpers wait for background loads, lay lists out and pick spinner values, and
 * FeedsTest reuses them.
 */
package co.uk.calnolin.tendermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import feeds.FeedServer;

/** Latest tenders, their details and the settings they are read for. */
@RunWith(RobolectricTestRunner.class)
public class LatestTest {

	@BeforeClass
	public static void startFeeds() throws Exception {
		FeedServer.start();
	}

	/** Idles the main looper until done holds or ten seconds pass, for work run in the background. */
	static void idleUntil(BooleanSupplier done) throws Exception {
		// Runs at most 200 rounds of 50 ms, about ten seconds, and returns as soon as done holds.
		// It does not fail on timeout; that is left to the caller's assertions.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			// Runs the tasks posted to the main thread between checks, so work handed back from
			// the background takes effect.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Idles the main looper until the list's feed has loaded in the background. */
	static ListView showList(ListActivity list) throws Exception {
		idleUntil(() -> list.getListAdapter() != null);
		ListView view = list.getListView();
		// Without a layout pass the ListView creates no child views, and getChildAt in row would
		// then return null.
		view.layout(0, 0, 480, 2000);
		return view;
	}

	/** Picks the region and category on the settings screen. */
	static void choose(String region, String category) {
		Activity screen = Robolectric.buildActivity(settings.class).setup().get();
		pick((Spinner) screen.findViewById(R.id.region), region);
		pick((Spinner) screen.findViewById(R.id.category), category);
	}

	/**
	 * getChildAt counts visible children, so position matches the adapter position only while the
	 * list is unscrolled, as it is after showList.
	 */
	static String row(ListView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	static void pick(Spinner spinner, String value) {
		for (int i = 0; i < spinner.getCount(); i++) {
			// If no item matches, nothing is selected and nothing fails.
			if (value.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
		}
		// Idling lets the spinner's selection listener run before the caller goes on; that
		// listener is where settings stores the pick.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noRegionOpensSettings() throws Exception {
		// Nothing has been chosen in this test, so latest is expected to open settings, finish
		// itself and never set a list adapter.
		Intent open = HomeTest.click(HomeTest.launch(), R.id.btnAlert);
		ListActivity latest = Robolectric.buildActivity(latest.class, open).setup().get();
		HomeTest.assertOpens(settings.class, shadowOf(latest).getNextStartedActivity());
		assertTrue(latest.isFinishing());
		assertEquals(null, latest.getListAdapter());
	}

	@Test
	public void settingsAreKeptAndShownAgain() throws Exception {
		choose("Wales", "Construction");
		// A new settings screen reads the stored values back, so each spinner must show the
		// earlier pick.
		Activity screen = Robolectric.buildActivity(settings.class).setup().get();
		assertEquals("Wales", ((Spinner) screen.findViewById(R.id.region)).getSelectedItem());
		assertEquals("Construction", ((Spinner) screen.findViewById(R.id.category)).getSelectedItem());
	}

	@Test
	public void latestListsTheChosenTendersAndOpensTheirDetails() throws Exception {
		choose("North West", "Construction");
		ListActivity latest = Robolectric.buildActivity(latest.class).setup().get();
		ListView list = showList(latest);
		assertEquals(2, list.getCount());
		assertEquals("Library refurbishment, Preston", row(list, 1, R.id.title));
		assertEquals("Refit of the central library ground floor.", row(list, 1, R.id.detail));
		assertEquals("Tue, 08 Dec 2026 09:00:00 GMT", row(list, 1, R.id.pubdate));

		shadowOf(list).performItemClick(1);
		Intent details = shadowOf(latest).getNextStartedActivity();
		Activity results = Robolectric.buildActivity(results.class, details).setup().get();
		assertEquals("Library refurbishment, Preston", ReadinessTest.text(results, R.id.titleText));
		assertEquals("Refit of the central library ground floor.", ReadinessTest.text(results, R.id.oDescription));
		assertEquals("Works", ReadinessTest.text(results, R.id.oType));
		assertEquals("North West", ReadinessTest.text(results, R.id.oRegion));
		assertEquals("Lancashire County Council", ReadinessTest.text(results, R.id.oBuyer));
		assertEquals("£120,000", ReadinessTest.text(results, R.id.oValue));
		assertEquals("http://www.feeds.example/tenders/102", HomeTest.click(results, R.id.btnDetails).getDataString());
		// This is the decoded part of the data after its scheme; the email text must hold the
		// description, a blank line and then the tender link.
		String mail = HomeTest.click(results, R.id.btnEmailTender).getData().getSchemeSpecificPart();
		assertTrue(mail, mail.contains("Refit of the central library ground floor.\n\nhttp://www.feeds.example/tenders/102"));

		HomeTest.assertOpens(settings.class, HomeTest.click(latest, R.id.btnSettings));
		assertTrue(latest.isFinishing());
	}
}

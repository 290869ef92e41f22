/*
 * Checks the News, Services and Courses lists end to end. Each list is opened with the intent its
 * home button starts, waits for its feed from the local FeedServer, and the bundle of a tapped row
 * is then given to story. The helpers chain HomeTest and LatestTest, so what home puts in the
 * intent is exactly what the list reads.
 */
package co.uk.calnolin.tendermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import feeds.FeedServer;

/** The News, Services and Courses lists and the story a tapped row opens. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

	/**
	 * Runs once before this class's tests; start returns at once if this JVM already started the
	 * server, so the other classes that call it don't clash on port 80.
	 */
	@BeforeClass
	public static void startFeeds() throws Exception {
		FeedServer.start();
	}

	/** Opens the feed list behind the home button. */
	static ListActivity openFeed(int button) throws Exception {
		return Robolectric.buildActivity(news.class, HomeTest.click(HomeTest.launch(), button)).setup().get();
	}

	/** Opens the feed list behind the home button and taps its second row: the story intent. */
	static Intent tapSecondRow(int button, String title, String itemTitle) throws Exception {
		ListActivity news = openFeed(button);
		ListView list = LatestTest.showList(news);
		assertEquals(title, ReadinessTest.text(news, R.id.titleText));
		// Each feed must yield exactly two items, and position 1, zero-based, is the second.
		assertEquals(2, list.getCount());
		assertEquals(itemTitle, LatestTest.row(list, 1, R.id.title));
		shadowOf(list).performItemClick(1);
		// Takes the intent the click started; it must target story, and its EXTRA_INTENT bundle
		// carries the tapped item.
		Intent story = shadowOf(news).getNextStartedActivity();
		HomeTest.assertOpens(story.class, story);
		return story;
	}

	@Test
	public void eachFeedListsItsItems() throws Exception {
		Bundle b = tapSecondRow(R.id.btnNews, "News", "Social value guidance").getBundleExtra(Intent.EXTRA_INTENT);
		assertEquals("Social value guidance", b.getString("title"));
		assertEquals("http://www.news.example/news/2", b.getString("link"));
		assertEquals("New guidance on social value in public contracts.", b.getString("detail"));
		assertEquals("Internet", b.getString("network"));
		b = tapSecondRow(R.id.btnServices, "Services", "Tender readiness review").getBundleExtra(Intent.EXTRA_INTENT);
		assertEquals("Local", b.getString("network"));
		b = tapSecondRow(R.id.btnCourses, "Courses", "PQQ workshop").getBundleExtra(Intent.EXTRA_INTENT);
		// The Courses detail arrives as the markup itself, tags included, because FeedServer
		// escapes it in the XML and parsing restores it.
		assertEquals("<p>A half day workshop on pre-qualification.</p>", b.getString("detail"));
	}

	@Test
	public void aTapOpensTheItemOfItsOwnList() throws Exception {
		// All three lists load before any tap, and then the earlier ones are tapped, so each must
		// still open its own items rather than those of the feed loaded last.
		LatestTest.choose("North West", "Construction");
		ListActivity latest = Robolectric.buildActivity(latest.class).setup().get();
		ListView tenders = LatestTest.showList(latest);
		ListActivity news = openFeed(R.id.btnNews);
		ListView items = LatestTest.showList(news);
		LatestTest.showList(openFeed(R.id.btnCourses));
		shadowOf(tenders).performItemClick(1);
		assertEquals("Library refurbishment, Preston", shadowOf(latest).getNextStartedActivity().getBundleExtra(Intent.EXTRA_INTENT).getString("title"));
		shadowOf(items).performItemClick(1);
		assertEquals("Social value guidance", shadowOf(news).getNextStartedActivity().getBundleExtra(Intent.EXTRA_INTENT).getString("title"));
	}

	@Test
	public void aFeedThatCannotBeReadLeavesTheListEmpty() throws Exception {
		Intent open = HomeTest.click(HomeTest.launch(), R.id.btnCourses);
		// Points the Courses request at a feed name FeedServer does not serve, so it answers 404
		// and the list must end with an adapter of no rows.
		open.getBundleExtra(Intent.EXTRA_INTENT).putString("link", "http://feeds.example/tendermanagement/rss.php?feed=gone");
		ListActivity news = Robolectric.buildActivity(news.class, open).setup().get();
		LatestTest.showList(news);
		assertEquals(0, news.getListAdapter().getCount());
	}

	static ShadowWebView story(Intent intent) {
		Activity story = Robolectric.buildActivity(story.class, intent).setup().get();
		return shadowOf((WebView) story.findViewById(R.id.story));
	}

	@Test
	public void storyLoadsTheLinkOrShowsTheDescription() throws Exception {
		ShadowWebView internet = story(tapSecondRow(R.id.btnNews, "News", "Social value guidance"));
		assertEquals("http://www.news.example/news/2", internet.getLastLoadedUrl());

		ShadowWebView local = story(tapSecondRow(R.id.btnCourses, "Courses", "PQQ workshop"));
		// A Local item loads no URL; instead its detail is shown through loadDataWithBaseURL,
		// wrapped in a body element.
		assertEquals(null, local.getLastLoadedUrl());
		assertTrue(local.getLastLoadDataWithBaseURL().data.contains("<body><p>A half day workshop on pre-qualification.</p></body>"));
	}
}

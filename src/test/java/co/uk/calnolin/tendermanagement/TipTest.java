/*
 * Opens Tip of the Day from its home button and waits for the tip text to arrive in the
 * background. It then checks that the tip is the line of tips.txt that FeedServer picks for today:
 * the epoch day modulo the number of lines.
 */
package co.uk.calnolin.tendermanagement;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import feeds.FeedServer;

/** Tip of the day. */
@RunWith(RobolectricTestRunner.class)
public class TipTest {

	@Test
	public void showsTheDaysTip() throws Exception {
		// This class has no BeforeClass, so the test starts the server itself; start returns at
		// once if another class already did.
		FeedServer.start();
		Activity tip = Robolectric.buildActivity(tip.class, HomeTest.click(HomeTest.launch(), R.id.btnTip)).setup().get();
		List<String> tips = Files.readAllLines(Path.of("stubs", "data", "tips.txt"));
		assertEquals("Tip of the Day", ReadinessTest.text(tip, R.id.titleText));
		LatestTest.idleUntil(() -> !ReadinessTest.text(tip, R.id.story).isEmpty());
		assertEquals(tips.get((int) (LocalDate.now().toEpochDay() % tips.size())), ReadinessTest.text(tip, R.id.story));
		assertEquals("http://www.consultancy-site.example", HomeTest.click(tip, R.id.btnShowTips).getDataString());
	}
}

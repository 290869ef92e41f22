/*
 * Checks the readiness test screen. It has ten questions in sections of three, four and three, and
 * each click gives an answer and moves to the next question. The test then checks the per-section
 * and overall scores, the bar widths and a button that opens a web address. text is reused by the
 * other test classes.
 */
package co.uk.calnolin.tendermanagement;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tender readiness test. */
@RunWith(RobolectricTestRunner.class)
public class ReadinessTest {

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static Activity open() throws Exception {
		return Robolectric.buildActivity(test.class, HomeTest.click(HomeTest.launch(), R.id.btnTest)).setup().get();
	}

	/** Opens the test and gives the ten answers in turn. */
	static Activity answer(int... answers) throws Exception {
		Activity screen = open();
		// Each click moves to the next question, so the order of the arguments is the order of the
		// questions.
		for (int answer : answers) screen.findViewById(answer).performClick();
		return screen;
	}

	@Test
	public void tenAnswersGiveTheScores() throws Exception {
		// Section 1: Yes, No, Yes; section 2: 1, 2, 3, 4; section 3: No, Yes, Yes
		Activity screen = answer(R.id.btnAns3, R.id.btnAns4, R.id.btnAns3, R.id.btnAns1, R.id.btnAns2, R.id.btnAns3,
				R.id.btnAns4, R.id.btnAns4, R.id.btnAns3, R.id.btnAns3);

		assertEquals("56%", text(screen, R.id.score));
		assertEquals("6/10", text(screen, R.id.section1));
		assertEquals("5/10", text(screen, R.id.section2));
		assertEquals("6/10", text(screen, R.id.section3));
		assertEquals(121, screen.findViewById(R.id.greenbar1).getLayoutParams().width);
		assertEquals(101, screen.findViewById(R.id.greenbar2).getLayoutParams().width);
		Intent thanks = HomeTest.click(screen, R.id.btnThankYou);
		assertEquals(Intent.ACTION_VIEW, thanks.getAction());
		assertEquals("http://www.consultancy-site.example", thanks.getDataString());
	}

	@Test
	public void bestAnswersScoreFull() throws Exception {
		// Answers Yes throughout sections 1 and 3 and 4 throughout section 2, which must give a
		// total of 100%.
		Activity screen = answer(R.id.btnAns3, R.id.btnAns3, R.id.btnAns3, R.id.btnAns4, R.id.btnAns4, R.id.btnAns4,
				R.id.btnAns4, R.id.btnAns3, R.id.btnAns3, R.id.btnAns3);
		assertEquals("100%", text(screen, R.id.score));
		assertEquals("10/10", text(screen, R.id.section2));
	}

	@Test
	public void onlySectionTwoOffersTheScale() throws Exception {
		Activity screen = open();
		int[] expected = { View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
				View.GONE, View.GONE, View.GONE };
		// btnAns4 is visible in both answer layouts, so clicking it steps through all ten
		// questions.
		for (int question = 0; question < 10; question++) {
			assertEquals(test.questions[question], text(screen, R.id.question));
			assertEquals(expected[question], screen.findViewById(R.id.btnAns1).getVisibility());
			assertEquals(expected[question], screen.findViewById(R.id.btnAns2).getVisibility());
			// btnAns3 reads Yes in Yes/No questions and shows the scale's third step in section 2.
			assertEquals(expected[question] == View.GONE ? "Yes" : "3 - Minor development needed", text(screen, R.id.btnAns3));
			screen.findViewById(R.id.btnAns4).performClick();
		}
	}
}

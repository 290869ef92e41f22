/*
 * Runs a ten-question tender-readiness quiz, then replaces its own layout with a scored summary.
 * The questions array is shown one entry at a time, with questionNo as the cursor. moveOn advances
 * the cursor, works out the current section from it and switches the answer buttons between Yes/No
 * and a four-point scale. The answer handlers add points to section1, section2 or section3
 * according to section. showResult scales each section to ten, totals them as a percentage and
 * sizes one green bar per section.
 */
package co.uk.calnolin.tendermanagement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class test extends Activity {
	
	/**
	 * Eleven entries for ten questions: the trailing entry keeps questions[questionNo] in bounds
	 * when moveOn reaches index 10, just before showResult replaces the layout.
	 */
	static final String[] questions = new String[] { 
			"Q1)\nHave you submitted a Pre-Qualification Questionnaire (PQQ) for public sector works in the past 2 years?",
			"Q2)\nHave you or any of your staff undergone any procurement, supply chain and / or tendering training in the past 2 years?",
			"Q3)\nHas your organisation had experience in the pricing and appraisal of risk?",
			"Q4)\nOn a scale of 1 - 4, how do you perceive your following policy statements public sector ready?\n* Equality & Diversity\n* Health & Safety\n* Business Continuity\n* Environmental Management",
			"Q5)\nHow do you perceive your following documents to be public sector ready on a scale of 1 - 4\n* Final Standing\n* Insurances\n* References",
			"Q6)\nAre your case studies or project profiles for your past work / contracts public sector ready?",
			"Q7)\nOn a scale of 1 - 4 how do you perceive your policies for the following to be public sector ready?\n* Safeguarding\n* Vulnerable Individuals\n* Welsh Language\n* Sustainability",
			"Q8)\nHave you won an Invitation To Tender (ITT)?",
			"Q9)\nDo you expect your current works and / or new contracts to be market tested or put out to tender in the next 12 months?",
			"Q10)\nDoes your organisation have a designated individual responsible for Business Development and / or tender submissions for new contracts / works?",
			""};
	
	/**
	 * Index of the question on screen, from 0 to 10; section follows it, with indexes 0-2 in
	 * section 1, 3-6 in section 2 and 7-9 in section 3.
	 */
	Integer questionNo = 0;
	
    /**
     * Raw points per section. Sections 1 and 3 get 4 per Yes over three questions, and section 2
     * gets 0 to 3 per question over four questions, so each raw total tops out at 12.
     */
    Integer section1 = 0;
    Integer section2 = 0;
    Integer section3 = 0;
	Integer section = 1;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);

		TextView question = (TextView) findViewById(R.id.question);
		question.setTextSize(17);
		question.setText(questions[questionNo]);

		// The first question is in section 1, so the quiz starts in Yes/No mode with buttons 1 and
		// 2 hidden.
		setTwoAnswers();
		
  		// Show and play video
		ImageButton videoButton = (ImageButton) findViewById(R.id.btnVideo);
		videoButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://youtu.be/bkNk6h0fqP0"));
				startActivity(intent);

			}
		});

		// Show contact page
		ImageButton contactButton = (ImageButton) findViewById(R.id.btnContact);
		contactButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent itemintent = new Intent(test.this, contact.class);
				startActivity(itemintent);

			}
		});
		
		// Button 1 is visible only in section 2, where it is the lowest answer and scores nothing.
		Button ans1Button = (Button) findViewById(R.id.btnAns1);
		ans1Button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				moveOn();

			}
		});

		Button ans2Button = (Button) findViewById(R.id.btnAns2);
		ans2Button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// This button can only be pressed in section 2, so no section check is needed; it
				// scores 1.
				section2++;
				moveOn();

			}
		});

		Button ans3Button = (Button) findViewById(R.id.btnAns3);
		ans3Button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Button 3 is Yes in sections 1 and 3 (4 points) and the third scale step in
				// section 2 (2 points).
				if (section == 1) section1 = section1 + 4;
				if (section == 2) section2 = section2 + 2;
				if (section == 3) section3 = section3 + 4;
				moveOn();

			}
		});

		Button ans4Button = (Button) findViewById(R.id.btnAns4);
		ans4Button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Button 4 is No in sections 1 and 3, scoring nothing, and the top scale step in
				// section 2, scoring 3.
				if (section == 2) section2 = section2 + 3;
				moveOn();

			}
		});
}
	
	private void moveOn() {
			// The handler has already scored the answer against the old section, so the index and
			// section only change after that.
			questionNo++;	
			
			TextView question = (TextView) findViewById(R.id.question);
			question.setText(questions[questionNo]);

			// Section is worked out again after each increment: moving to index 3 enters section
			// 2, and moving to index 7 enters section 3.
			if (questionNo > 2) section = 2;
			if (questionNo > 6) section = 3;
			
			if (section == 2) {
			  setFourAnswers(); }
			else {
			  setTwoAnswers(); }
			
			// After the tenth answer questionNo is 10, and the question text and buttons just set
			// are at once replaced by the results layout.
			if (questionNo > 9) showResult();
		}

	/**
	 * Yes/No mode: buttons 3 and 4 carry the answers, because only those two score anything in
	 * sections 1 and 3.
	 */
	private void setTwoAnswers() {
	
		Button ans1 = (Button) findViewById(R.id.btnAns1);
		ans1.setVisibility(View.GONE);

		Button ans2 = (Button) findViewById(R.id.btnAns2);
		ans2.setVisibility(View.GONE);

		Button ans3 = (Button) findViewById(R.id.btnAns3);
		ans3.setText("Yes");

		Button ans4 = (Button) findViewById(R.id.btnAns4);
		ans4.setText("No");
	}
	
	private void setFourAnswers(){
		
		Button ans1 = (Button) findViewById(R.id.btnAns1);
		ans1.setVisibility(View.VISIBLE);
		
		Button ans2 = (Button) findViewById(R.id.btnAns2);
		ans2.setVisibility(View.VISIBLE);
		
		Button ans3 = (Button) findViewById(R.id.btnAns3);
		ans3.setText("3 - Minor development needed");

		Button ans4 = (Button) findViewById(R.id.btnAns4);
		ans4.setText("4 - Fully tender ready");
	}
	
	private void showResult(){
		
		// Swaps the whole layout, so the header buttons wired in onCreate belong to the old views
		// and must be wired again here.
		setContentView(R.layout.testresults);
		
  		// Show and play video
		ImageButton videoButton = (ImageButton) findViewById(R.id.btnVideo);
		videoButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://youtu.be/bkNk6h0fqP0"));
				startActivity(intent);

			}
		});

		// Show contact page
		ImageButton contactButton = (ImageButton) findViewById(R.id.btnContact);
		contactButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent itemintent = new Intent(test.this, contact.class);
				startActivity(itemintent);

			}
		});
		
		Button thankYouButton = (Button) findViewById(R.id.btnThankYou);
		thankYouButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.consultancy-site.example"));
				startActivity(intent);

			}
		});

		// Integer scaling from a 12-point maximum down to 10, truncating: a raw 8 gives 80 / 12 =
		// 6, and a raw 12 gives 10.
		section1 = section1 * 10 / 12 ;
		section2 = section2 * 10 / 12 ;
		section3 = section3 * 10 / 12 ;
		
		Integer total = section1 + section2 + section3;
		
		// Percentage of the 30 points possible, truncated; e.g. section scores 6, 10 and 3 total
		// 19, giving 1900 / 30 = 63%.
		Integer finalscore = total * 100 / 30;
		
		String myAnswer = finalscore + "%";
		
		TextView scoreText = (TextView) findViewById(R.id.score);
		scoreText.setText(myAnswer);
		
		TextView section1Text = (TextView) findViewById(R.id.section1);
		myAnswer = section1 + "/10";
		section1Text.setText(myAnswer);
		
		TextView section2Text = (TextView) findViewById(R.id.section2);
		myAnswer = section2 + "/10";
		section2Text.setText(myAnswer);
		
		TextView section3Text = (TextView) findViewById(R.id.section3);
		myAnswer = section3 + "/10";
		section3Text.setText(myAnswer);
		
		// Show green bars
		ImageView greenBar1= (ImageView) findViewById(R.id.greenbar1);
		// Width based on section 1 score
	    Integer widthgreen = section1 * 20 + 1;
		// Width is in pixels, 20 per point plus 1, so a score of 0 still leaves a 1-pixel bar and
		// a score of 10 gives 201.
		greenBar1.getLayoutParams().width = widthgreen;		
	    greenBar1.getLayoutParams().height = 30;		  

	    ImageView greenBar2= (ImageView) findViewById(R.id.greenbar2);
		// Width based on section 2 score
	    widthgreen = section2 * 20 + 1;
		greenBar2.getLayoutParams().width = widthgreen;		
	    greenBar2.getLayoutParams().height = 30;		  

	    ImageView greenBar3= (ImageView) findViewById(R.id.greenbar3);
		// Width based on section 3 score
	    widthgreen = section3 * 20 + 1;
		greenBar3.getLayoutParams().width = widthgreen;		
	    greenBar3.getLayoutParams().height = 30;		  

	}
}

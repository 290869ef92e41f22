/*
 * Shows one tender's details that the launching activity passes in, and offers actions on that
 * tender. All tender data comes from a Bundle stored under Intent.EXTRA_INTENT in the starting
 * intent, read with the keys title, description, type, region, buyer, value and link. onCreate
 * wires the header buttons (video, contact) and the details and email buttons, then fills the text
 * views. The two tender buttons read the bundle again on each click rather than keeping it in a
 * field.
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
import android.widget.TextView;

public class results extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.results);
		
		// Show and play video
		ImageButton videoButton = (ImageButton) findViewById(R.id.btnVideo);
		// Opens the fixed video URL in whatever app handles ACTION_VIEW for it.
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

				Intent itemintent = new Intent(results.this, contact.class);
				startActivity(itemintent);

			}
		});

		// Show source web site
		Button detailsButton = (Button) findViewById(R.id.btnDetails);
		detailsButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The starting intent is read at click time; if it or its bundle is missing, the
				// click does nothing.
				Intent startingIntent = getIntent();

				if (startingIntent != null) {
					Bundle bundle = startingIntent.getBundleExtra(Intent.EXTRA_INTENT);
					if (bundle != null) {
						// Hands the stored link to any app that handles ACTION_VIEW for that URI,
						// usually a browser.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("link")));
						startActivity(intent);
					}
				}
			}
		});

		// Email tender details
		Button emailButton = (Button) findViewById(R.id.btnEmailTender);
		emailButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent startingIntent = getIntent();

				if (startingIntent != null) {
					Bundle bundle = startingIntent.getBundleExtra(Intent.EXTRA_INTENT);
					if (bundle != null) {

						// Builds a mailto URI with no recipient, so the mail app leaves the
						// address for the user to fill in; only the body goes through Uri.encode,
						// so spaces and newlines in it are escaped, e.g. "A B" becomes A%20B.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:?subject=New Tender Found&body=" + Uri.encode("I found this tender that might interest you on the Tender Management Consultancy App\n\n" + bundle.getString("description") + "\n\n" + bundle.getString("link"))));
						startActivity(intent);
					}
				}
			}
		});

		// Populate page data
		Intent startingIntent = getIntent();

		// Without a bundle the text views keep whatever the layout gives them.
		if (startingIntent != null) {
			Bundle bundle = startingIntent.getBundleExtra(Intent.EXTRA_INTENT);
			if (bundle != null) {
				TextView descriptionText = (TextView) findViewById(R.id.oDescription);
				descriptionText.setText(bundle.getString("description"));

				TextView typeText = (TextView) findViewById(R.id.oType);
				typeText.setText(bundle.getString("type"));

				TextView regionText = (TextView) findViewById(R.id.oRegion);
				regionText.setText(bundle.getString("region"));

				TextView buyerText = (TextView) findViewById(R.id.oBuyer);
				buyerText.setText(bundle.getString("buyer"));

				TextView valueText = (TextView) findViewById(R.id.oValue);
				// The value string gets a pound sign prefix and no number formatting, so "5000" is
				// shown as £5000.
				valueText.setText("£" + bundle.getString("value"));

				TextView titleText = (TextView) findViewById(R.id.titleText);
				titleText.setText(bundle.getString("title"));
			}
		}
	}

}

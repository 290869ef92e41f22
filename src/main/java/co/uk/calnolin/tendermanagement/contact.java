/*
 * Shows the Contact Us screen. onCreate loads its layout, sets the shared title view and gives two
 * image buttons click listeners: one hands a fixed video address to whichever app views it, and
 * the other starts this same activity class again.
 */
package co.uk.calnolin.tendermanagement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

public class contact extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, which otherwise finds none of these views.
		setContentView(R.layout.contact);

		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("Contact Us");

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

				Intent itemintent = new Intent(contact.this, contact.class);
				startActivity(itemintent);

			}
		});
	}
}

/*
 * Displays a single story in a WebView, taking its title, link, source type and HTML body from a
 * Bundle stored under Intent.EXTRA_INTENT. The network key picks the source: Internet loads the
 * link as a page when a network is reported, and Local renders the detail text directly. Any other
 * or absent network value leaves the WebView untouched; only the title is set.
 */
package co.uk.calnolin.tendermanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class story extends Activity {
	@Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.story);
	    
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

				Intent itemintent = new Intent(story.this, contact.class);
				startActivity(itemintent);

			}
		});

		// Get the story details passed in
		String link = null;
		String content = null;
		String network = null;
		
		Intent startingIntent = getIntent();
	    
		if (startingIntent != null) {
			Bundle bundle = startingIntent.getBundleExtra(Intent.EXTRA_INTENT);
			if (bundle != null) {
				link = bundle.getString("link");  
				network = bundle.getString("network"); 
				content = bundle.getString("detail"); 
				TextView titleText = (TextView) findViewById(R.id.titleText);
				titleText.setText(bundle.getString("title"));
			}
		}

		// Get data via internet
		if ((this.isNetworkAvailable()) && ("Internet".equals(network))) {
			WebView webView = (WebView) findViewById(R.id.story);
			// Remote pages get JavaScript enabled; the local HTML branch below does not change
			// this setting.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.loadUrl(link);
	    }

		// Get local data
		if ("Local".equals(network)) {
   	   		WebView webView = (WebView) findViewById(R.id.story);
   	   		// Wraps the detail text in a page styled white on black; the text is inserted
   	   		// unescaped, so it must already be HTML.
   	   		String summary = "<html><body><style>body {background-color:#000; color:#fff;} a {color:#fff;}</style></head><body>" + content + "</body></html>";
   	   		// Loaded as UTF-8 text/html with no base URL and no history URL.
   	   		webView.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
		}
	}
	
	// Test to see if there is an internet connection active
	private boolean isNetworkAvailable() {
		
	    // Returns true whenever getActiveNetworkInfo returns any object, without checking whether
	    // that network is connected.
	    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo(); 
	    return activeNetworkInfo != null; 
	}
}

/*
 * Shows the main screen and gives each image button a click listener that starts another screen.
 * The video button passes a fixed web address to whichever app handles a view intent. The contact,
 * test, latest and tip buttons start their activities with no extras. The news, services and
 * courses buttons all start the same news activity and differ only in the Bundle stored under
 * Intent.EXTRA_INTENT: a feed link, a screen title and a network label, which news reads back both
 * when it loads its list and when a row is tapped.
 */
package co.uk.calnolin.tendermanagement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class TenderManagement extends Activity {
	
	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout must be set before any findViewById below, because before setContentView
            // those lookups return null.
            setContentView(R.layout.main);
    		
    		// Play Video
		    ImageButton videoButton = (ImageButton) findViewById(R.id.btnVideo);
	        videoButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	    		    // ACTION_VIEW with a web URI lets the system choose the handling app; if no
	    		    // app can handle it, startActivity throws ActivityNotFoundException.
	    		    Intent i = new Intent(Intent.ACTION_VIEW, 
	    		    	 Uri.parse("http://youtu.be/bkNk6h0fqP0"));
	    		    startActivity(i);
	            }
	        });   
	    	    	       // Contact Us
	        ImageButton contactButton = (ImageButton) findViewById(R.id.btnContact);
	        contactButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	    		    Intent itemintent = new Intent(TenderManagement.this, contact.class);
	                startActivity(itemintent);
	           }
	        }); 	        
	
		    // Test
		    ImageButton testButton = (ImageButton) findViewById(R.id.btnTest);
		    testButton.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		    	    Intent itemintent = new Intent(TenderManagement.this, test.class);
		    	    startActivity(itemintent);
		        }
		    });         
		    
		    // Latest Tenders
		    ImageButton latestButton = (ImageButton) findViewById(R.id.btnAlert);
		    latestButton.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		    	    Intent itemintent = new Intent(TenderManagement.this, latest.class);
		    	    startActivity(itemintent);
		        }
		    });  
		    // News
		    ImageButton newsButton = (ImageButton) findViewById(R.id.btnNews);
		    newsButton.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		    	    Intent itemintent = new Intent(TenderManagement.this, news.class);
		    	    // These three keys are what news reads: "link" is the feed it downloads,
		    	    // "title" replaces its heading, and "network" is forwarded to the story screen
		    	    // when a row is tapped.
		    	    Bundle b = new Bundle();
		    	    b.putString("link", "http://www.news.example/rss.php");
		    	    b.putString("title", "News");
		    	    b.putString("network", "Internet");
					// The Bundle is stored as a nested extra under Intent.EXTRA_INTENT, so the
					// receiver must read it with getBundleExtra using this same key.
					itemintent.putExtra(Intent.EXTRA_INTENT, b);
					
	                startActivity(itemintent);
		        }
		    });
		    
		    // Services
		    ImageButton servicesButton = (ImageButton) findViewById(R.id.btnServices);
		    servicesButton.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		    	    Intent itemintent = new Intent(TenderManagement.this, news.class);
		    	    Bundle b = new Bundle();
		    	    b.putString("link", "http://feeds.example/tendermanagement/rss.php?feed=services");
		    	    b.putString("title", "Services");
		    	    // Services and Courses use the "Local" label and News uses "Internet"; news
		    	    // does not use this value for loading and only forwards it.
		    	    b.putString("network", "Local");
					itemintent.putExtra(Intent.EXTRA_INTENT, b);
					
	                startActivity(itemintent);
		        }  
		    });
		    
		 // Courses
		    ImageButton coursesButton = (ImageButton) findViewById(R.id.btnCourses);
		    coursesButton.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		    	    Intent itemintent = new Intent(TenderManagement.this, news.class);
		    	    Bundle b = new Bundle();
		    	    b.putString("link", "http://feeds.example/tendermanagement/rss.php?feed=courses");
		    	    b.putString("title", "Courses");
		    	    b.putString("network", "Local");
					itemintent.putExtra(Intent.EXTRA_INTENT, b);
					
	                startActivity(itemintent);
		        }  
		    });
		    
		    ImageButton tipButton = (ImageButton) findViewById(R.id.btnTip);
	        tipButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	    		    Intent itemintent = new Intent(TenderManagement.this, tip.class);
	                startActivity(itemintent);
	           }
	        }); 
    }
}

/*
 * Lists the latest tenders for the region and category saved in shared preferences, or sends the
 * user to the settings screen when no region is saved yet. The feed address is built from those
 * two preferences. An AsyncTask fetches and parses the feed off the UI thread: onPreExecute shows
 * a toast, doInBackground fills nodes and data through loadRSS, and onPostExecute hides the
 * progress bar and binds data to the list. Tapping a row reads that item's fields from nodes and
 * passes them to the results screen in a Bundle.
 */
package co.uk.calnolin.tendermanagement;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class latest extends ListActivity {
	
    /**
     * Set in loadRSS and used by CustomAdapter.getView, so the adapter must only be created after
     * loadRSS has run.
     */
    private LayoutInflater mInflater;
    private Vector<RowData> data;
    /**
     * Parsed item elements; onListItemClick indexes into this by list position, which lines up
     * with data because both are filled in the same order.
     */
    private NodeList nodes;
    /**
     * Scratch row built in the current loop pass of loadRSS before it is added to data.
     */
    RowData rd;
	/**
	 * Shared preferences file name; the settings activity writes "region" and "category" under it.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
    
	public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.latest);
          TextView textview = (TextView) findViewById(R.id.titleText);
          textview.setText("Latest Tenders");
         
	    // Play Video
		    ImageButton videoButton = (ImageButton) findViewById(R.id.btnVideo);
	        videoButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	    		    Intent i = new Intent(Intent.ACTION_VIEW, 
	    		    	 Uri.parse("http://youtu.be/bkNk6h0fqP0"));
	    		    startActivity(i);
	            }
	        });   
	    	    	       // Contact Us
	        ImageButton contactButton = (ImageButton) findViewById(R.id.btnContact);
	        contactButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	    		    Intent itemintent = new Intent(latest.this, contact.class);
	                startActivity(itemintent);
	           }
	        }); 	    
	    // Settings
		ImageButton settingsButton = (ImageButton) findViewById(R.id.btnSettings);
	    settingsButton.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		Intent itemintent = new Intent(latest.this, settings.class);
	    		startActivity(itemintent);
	    		// finish() closes this screen so it is not left behind settings; the list is built
	    		// again only when latest is started anew.
	    		finish();
	       	}
	    });	    

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String region = settings.getString("region", "");
        // An empty string is the default, so a region that was never saved and one saved as empty
        // both lead to settings; an empty category is still sent in the query.
        if("".equals(region)) {
        	// No Region set so open settings window
            Intent itemintent = new Intent(latest.this, settings.class);
    		startActivity(itemintent);
    		// Only the else branch starts the load task, so no feed is requested after handing
    		// over to settings.
    		finish();
        } else {
        	// We have a region so read items
        	startReadRss();
        }
	    
    }

    private void startReadRss() {
		new RssLoadingTask().execute();	
	}
    /**
     * Only doInBackground runs on a worker thread; onPreExecute and onPostExecute run on the UI
     * thread, so displayRSS sees data only after loadRSS has filled it.
     */
    public class RssLoadingTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        	preReadRss();
        }        
		@Override
        protected Void doInBackground(Void... params) {
        	loadRSS();
            return(null);
        }        
        @Override
        protected void onPostExecute(Void result) {
        	View progressBar = findViewById(R.id.progressBar);
        	// The bar is hidden whether or not any items were loaded.
        	progressBar.setVisibility(View.GONE);
        	displayRSS();
        }
      }
    	
    private void preReadRss() {
		String WaitMessage = "Reading list, Please wait.";		
		Toast.makeText(this, WaitMessage, Toast.LENGTH_SHORT).show();
	}
    
	/**
	 * Runs in doInBackground. The feed address travels to XMLfunctions through the static feedUrl
	 * field, so two loads running at the same time could overwrite each other's URL.
	 */
	private void loadRSS() {
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = new Vector<RowData>();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String region = settings.getString("region", "");
        String category = settings.getString("category", "");
        // Example: region "North West" and category "IT" give
        // ...latestrss.php?region=North%20West&category=IT after the replace below, which encodes
        // only spaces.
        String theSearch = "http://www.feeds.example/TenderManagement/latestrss.php?region=" + region + "&category=" + category;
        theSearch = theSearch.replace(" ","%20");
        final TextView textview = (TextView) findViewById(R.id.titleText);
        // Views may only be touched on the UI thread, so the title is set there; the same text was
        // already set in onCreate.
        runOnUiThread(new Runnable() {
            public void run() {
                textview.setText("Latest Tenders");
            }
        });
        XMLfunctions.feedUrl = theSearch;
        
        
		// getXML reads the address stored in feedUrl just above, so that assignment must come
		// first.
		String xml = XMLfunctions.getXML();
        Document doc = XMLfunctions.XMLfromString(xml);
        // A feed that could not be read or parsed (e.g. offline) leaves the list empty.
        if (doc == null) return;
        // Every <item> element anywhere in the document, in document order.
        nodes = doc.getElementsByTagName("item");
        
        // data is replaced here, so rows from any earlier load are discarded and index i of data
        // matches index i of nodes.
        data = new Vector<RowData>();
        for(int i=0; i<nodes.getLength(); i++){
	        try{
	            Element e = (Element)nodes.item(i);
	            // mId is the loop index; title, description and pubDate fill the three text views
	            // of a row, and the link is kept but not shown.
	            rd = new RowData(i,XMLfunctions.getValue(e, "title"), XMLfunctions.getValue(e, "description"), XMLfunctions.getValue(e, "pubDate"), XMLfunctions.getValue(e, "link"));
	            }
	        catch(ParseException e){
	            e.printStackTrace();
	            }
	        
	        data.add(rd);
        }
    }	
    
    private void displayRSS(){
        // The layout and text view ids passed to ArrayAdapter are not used for drawing, because
        // getView below inflates list2 itself.
        CustomAdapter adapter = new CustomAdapter(this, R.layout.list2, R.id.title, data); 
        setListAdapter(adapter); 
        // Filtering by typed text goes through ArrayAdapter's filter, which compares the text
        // against each RowData's toString.
        getListView().setTextFilterEnabled(true); 
        
    }    

    /**
     * Reads the tapped item from the items loaded in loadRSS, so no network work runs on the UI
     * thread and position always points at the row that was shown.
     */
    public void onListItemClick(ListView parent, View v, int position, long id) {
		Intent itemintent = new Intent(latest.this, results.class);
        Bundle b = new Bundle();
      
        Element e = (Element)nodes.item(position);
        b.putString("title", XMLfunctions.getValue(e, "title"));
        b.putString("link", XMLfunctions.getValue(e, "link"));
        b.putString("description", XMLfunctions.getValue(e, "description"));
        // type, region, value and buyer are not stored in RowData, which is why they are read from
        // the element rather than from data.
        b.putString("type", XMLfunctions.getValue(e, "type"));
        b.putString("region", XMLfunctions.getValue(e, "region"));
        b.putString("value", XMLfunctions.getValue(e, "value"));
        b.putString("buyer", XMLfunctions.getValue(e, "buyer"));
        itemintent.putExtra(Intent.EXTRA_INTENT, b);
        
        startActivity(itemintent);           	
                
    }
    
    private class CustomAdapter extends ArrayAdapter<RowData> {

          public CustomAdapter(Context context, int resource, int textViewResourceId, List<RowData> objects) {
              super(context, resource, textViewResourceId, objects);
         }

          /**
           * Rows are recycled: a new view and ViewHolder are made only when convertView is null,
           * and a reused view carries its holder in its tag.
           */
          public View getView(int position, View convertView, ViewGroup parent) {
              RowData rowData = getItem(position);
              if (null == convertView) { 
                 convertView = mInflater.inflate(R.layout.list2, null); 
                 ViewHolder holder = new ViewHolder(convertView); 
                 convertView.setTag(holder); 
              } 
              ViewHolder holder = (ViewHolder) convertView.getTag(); 
              TextView title = holder.gettitle(); 
              title.setText(rowData.mTitle); 
              TextView detail = holder.getdetail(); 
              detail.setText(rowData.mDetail); 
              TextView pubDate = holder.getpubDate(); 
              pubDate.setText(rowData.mPubDate); 

             return convertView; 
         } 
        
          /**
           * Caches the three TextViews of one row, so each findViewById runs once per row view, on
           * first use.
           */
          private class ViewHolder { 
              private View mRow;
              private TextView title = null; 
              private TextView detail = null; 
              private TextView pubDate = null;
              public ViewHolder(View row) { 
                  mRow = row; 
              } 
              public TextView gettitle() { 
                 if (null == title){ 
                     title = (TextView) mRow.findViewById(R.id.title); 
                 } 
                 return title; 
             } 

              public TextView getdetail() { 
                 if (null == detail) { 
                     detail = (TextView) mRow.findViewById(R.id.detail); 
                 } 
                 return detail; 
             } 
              public TextView getpubDate() { 
                  if (null == pubDate) { 
                      pubDate = (TextView) mRow.findViewById(R.id.pubdate); 
                  } 
                  return pubDate; 
              } 
             }

         
    }  

	private class RowData {
		protected int mId;
		protected String mTitle;
		protected String mDetail;
		protected String mPubDate;
		protected String mLink;

		RowData(int id, String title, String detail, String pubDate, String link) {
			mId = id;
			mTitle = title;
			mDetail = detail;
			mPubDate = pubDate;
			mLink = link;
		}
		@Override
		public String toString() {
			// ArrayAdapter's filter compares typed text with this string, so the id, title,
			// description, date and link all take part in matching.
			return mId + " " + mTitle + " " + mDetail + " " + mPubDate + " " + mLink;
		}
	}   

}

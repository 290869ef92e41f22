/*
 * Shows a list of feed items whose address, heading and network label arrive from the caller in a
 * Bundle under Intent.EXTRA_INTENT. An AsyncTask first shows a toast. On a worker thread it then
 * reads the link, sets the heading, fetches the feed through XMLfunctions and builds one row per
 * item. Finally it hides the progress bar and binds the rows. Tapping a row sends that item's
 * title, link and description to the story screen, with the network label read again from the
 * starting intent.
 */
package co.uk.calnolin.tendermanagement;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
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

public class news extends ListActivity {
	
    /**
     * Set in loadRSS before the adapter exists; getView depends on it.
     */
    private LayoutInflater mInflater;
    private Vector<RowData> data;
    /**
     * Item elements of the last loaded feed, indexed by list position in onListItemClick.
     */
    private NodeList nodes;
    /**
     * Scratch row for the current loadRSS loop pass.
     */
    RowData rd;
	
	public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.news);
          TextView textview = (TextView) findViewById(R.id.titleText);
          // Default heading, shown until loadRSS replaces it with the title from the Bundle.
          textview.setText("News");
    	       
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
	    		    Intent itemintent = new Intent(news.this, contact.class);
	                startActivity(itemintent);
	           }
	        }); 	    
	    
         
        // There is no preference check here; loading starts at once from the intent's Bundle.
        startReadRss();
    }

    private void startReadRss() {
			new RssLoadingTask().execute();	
	}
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
        	progressBar.setVisibility(View.GONE);
        	displayRSS();
        }
      }
    	
    private void preReadRss() {
		String WaitMessage = "Reading list, Please wait.";		
		Toast.makeText(this, WaitMessage, Toast.LENGTH_LONG).show();
	}
    
	private void loadRSS() {
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = new Vector<RowData>();
        
	    Intent startingIntent = getIntent();
	    // Stays null when the activity was started without the Bundle, and is then handed to
	    // feedUrl as null.
	    String theSearch = null;
	    if (startingIntent != null)
	    {
	        Bundle bundle = startingIntent.getBundleExtra(Intent.EXTRA_INTENT);
	        if (bundle != null)
	        {
	            // Only spaces are encoded: "rss.php?feed=my list" becomes
	            // "rss.php?feed=my%20list".
	            theSearch = bundle.getString("link").replace(" ","%20");
	            final TextView textview = (TextView) findViewById(R.id.titleText);
	            final String title = bundle.getString("title");
	            // The title passed in by the caller replaces the default "News" set in onCreate, on
	            // the UI thread, as views may only be touched there.
	            runOnUiThread(new Runnable() {
	                public void run() {
	                    textview.setText(title);
	                }
	            });

	        }
	    }

	    // getXML below reads this static field, so it must be set before that call.
	    XMLfunctions.feedUrl = theSearch;
	    
	    
		String xml = XMLfunctions.getXML();
        Document doc = XMLfunctions.XMLfromString(xml);
        // A feed that could not be read or parsed (e.g. offline) leaves the list empty.
        if (doc == null) return;
        // Each <item> element in document order; data is rebuilt below with one row per item, so
        // rows and nodes share indices.
        nodes = doc.getElementsByTagName("item");

        data = new Vector<RowData>();
        for(int i=0; i<nodes.getLength(); i++){
	        try{
	            Element e = (Element)nodes.item(i);
	        	// The row keeps the item's index, description as detail, title, pubDate and link;
	        	// only the three text fields are drawn.
	        	rd = new RowData(i,XMLfunctions.getValue(e, "title"), XMLfunctions.getValue(e, "description"), XMLfunctions.getValue(e, "pubDate"), XMLfunctions.getValue(e, "link"));
	        	}
	        catch(ParseException e){
	            e.printStackTrace();
	            }
	        
	        data.add(rd);
        }
    }	
    
    private void displayRSS(){
        // getView inflates list2 on its own, so the layout and id given to ArrayAdapter only
        // satisfy its constructor.
        CustomAdapter adapter = new CustomAdapter(this, R.layout.list2, R.id.title, data); 
        setListAdapter(adapter); 
        getListView().setTextFilterEnabled(true); 
        
    }    

    public void onListItemClick(ListView parent, View v, int position, long id) {

        // The network label is not stored with the rows, so it is read back from the same Bundle
        // that supplied the feed link; it stays null without that Bundle.
        String theNetwork = null;
        Intent startingIntent = getIntent();
        if (startingIntent != null)
        {
            Bundle bundle = startingIntent.getBundleExtra(Intent.EXTRA_INTENT);
            if (bundle != null)
            {
                theNetwork = bundle.getString("network");
           }
        }
        
    	Intent itemintent = new Intent(news.this, story.class);
       
        Bundle b = new Bundle();
      
        // The item is read from those this list loaded, not fetched again on the UI thread.
        Element e = (Element)nodes.item(position);
        b.putString("title", XMLfunctions.getValue(e, "title"));
        b.putString("link", XMLfunctions.getValue(e, "link"));
        // The story screen receives the description under the key "detail", not "description".
        b.putString("detail", XMLfunctions.getValue(e, "description"));
        b.putString("network", theNetwork);
        itemintent.putExtra(Intent.EXTRA_INTENT, b);
        
         
        startActivity(itemintent);        	
                
    }
    
    private class CustomAdapter extends ArrayAdapter<RowData> {

          public CustomAdapter(Context context, int resource, int textViewResourceId, List<RowData> objects) {
              super(context, resource, textViewResourceId, objects);
         }

          /**
           * Inflates a row only when no recycled view is offered; a recycled view already carries
           * its ViewHolder in its tag.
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
           * Looks up each TextView of a row once, on first request, and reuses it while the row
           * view is recycled.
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
			// ArrayAdapter's filter compares typed text with this string.
			return mId + " " + mTitle + " " + mDetail + " " + mPubDate + " " + mLink;
		}
	}   

}

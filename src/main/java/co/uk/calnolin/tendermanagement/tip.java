/*
 * Shows a tip of the day fetched from a web service, with the same video and contact header
 * buttons as the other screens and a button that opens the consultancy site. onCreate sets up the
 * views, then starts a background thread. That thread posts to the tips endpoint, reads the whole
 * reply as text, parses it as JSON and hands the story string back to the UI thread for display.
 * Any failure is only logged, leaving the story text view as the layout defines it.
 */
package co.uk.calnolin.tendermanagement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tip extends Activity {
	@Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.tip);
	 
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

				Intent itemintent = new Intent(tip.this, contact.class);
				startActivity(itemintent);

			}
		});
		
   		// Show web site
		ImageButton tipsButton = (ImageButton) findViewById(R.id.btnShowTips);
		tipsButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.consultancy-site.example"));
				startActivity(intent);

			}
		});
		
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("Tip of the Day");
	
		// http post, off the UI thread, where Android refuses network calls
		new Thread(new Runnable() {
			public void run() {
		InputStream is;
	    try{
	            HttpClient httpclient = new DefaultHttpClient();
	            // The POST carries no body; the endpoint is called only for its reply.
	            HttpPost httppost = new HttpPost("http://www.app-backend.example/tips/tip.php");
	            HttpResponse response = httpclient.execute(httppost);
	            HttpEntity entity = response.getEntity();
	            is = entity.getContent();
	    }catch(Exception e){
	    		// If the request fails there is no stream to read or close, so the thread stops
	    		// here.
	    		e.printStackTrace();
	    		return;
	    }
	    
	    //convert response to string
	    try{
	            // Decodes the reply as ISO-8859-1, so each byte maps to exactly one character; the
	            // 9-character buffer size only affects how reads are batched.
	            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),9);
	            StringBuilder sb = new StringBuilder();
	            String line = null;
	            while ((line = reader.readLine()) != null) {
	                    // Lines are joined again with newlines, which JSON parsing treats as
	                    // whitespace.
	                    sb.append(line + "\n");
	            }
	            // The brackets turn a single-object reply into a one-element array, e.g.
	            // {"story":"x"} becomes [{"story":"x"}]; if the reply holds several
	            // comma-separated objects, only the first is shown.
	            String result = "[" + sb.toString() + "]";

	            //parse json data
	            try{
	                    JSONArray jArray = new JSONArray(result);
	            
	                    JSONObject json_data = jArray.getJSONObject(0);
	            
	                    // Views may only be changed on the UI thread, so the view and text are
	                    // captured as finals and the setText call is posted with runOnUiThread.
	                    final TextView tip = (TextView) findViewById(R.id.story);
	                    final String story = json_data.getString("story");
	                    runOnUiThread(new Runnable() {
	                        public void run() {
	                            tip.setText(story);
	                        }
	                    });

	            }catch(JSONException e){
	                    Log.i("log_tag","Failed Other");
	                    e.printStackTrace();
	            }

	    }catch(Exception e){
	    		e.printStackTrace();
	    }finally{
	    		// Closes the response stream whether or not reading succeeded; errors on close are
	    		// ignored.
	    		try{ is.close(); }catch(Exception e){}
	    }
			}
		}).start();
	}

}

package co.uk.calnolin.tendermanagement;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fetches and reads the RSS feeds for the list screens. The screen sets feedUrl to the feed
 * address before calling getXML.
 */
public class XMLfunctions {

	public static String feedUrl;

	// Returns the body of the feed at feedUrl, or null if it could not be read
	public static String getXML() {
		String line = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(new HttpGet(feedUrl));
			HttpEntity entity = response.getEntity();
			// A non-2xx status does not throw, so an error page body such as a 404 text comes back
			// as if it were the feed; XMLfromString then fails on it.
			line = EntityUtils.toString(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return line;
	}

	// Parses the feed text into a DOM document, or null if it is not well-formed
	public static Document XMLfromString(String xml) {
		Document doc = null;
		try {
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// A null xml throws inside the try and also yields null.
			doc = db.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return doc;
	}

	// The text of the first element called name inside item, or "" if it has none
	public static String getValue(Element item, String name) {
		NodeList n = item.getElementsByTagName(name);
		if (n.getLength() == 0) return "";
		// Searches all descendants, not only children. Escaped markup in the feed comes back
		// unescaped, e.g. &lt;p&gt; as "<p>".
		return n.item(0).getTextContent();
	}
}

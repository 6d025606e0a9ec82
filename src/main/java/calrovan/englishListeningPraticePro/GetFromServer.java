/*
 * Downloads an XML document from the given URL on a background thread, parses it with DOM and
 * reads the text of the Image and Title children of the first item element. The title is kept in
 * title_app. Any network, parse or missing-tag failure is caught and printed, so the fields stay
 * unset.
 */
package calrovan.englishListeningPraticePro;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class GetFromServer extends AsyncTask<Void, Void, Void> {
	private Context context;
	private String url;
	NodeList nodelist;
	private Bitmap bit;
	private ImageView imageView;
	private String title_app;
	private TextView title;
	private Global global;

	public GetFromServer(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	@Override   
    protected Void doInBackground(Void... voids) {
		// The cast assumes the application object is a Global; any other type throws
		// ClassCastException, which the try block does not cover.
		global = (Global)context.getApplicationContext();
		try {
			URL ur = new URL(url);
	        DocumentBuilder builder =  DocumentBuilderFactory.newInstance().newDocumentBuilder();
	        // external entities in the downloaded document resolve to nothing
	        builder.setEntityResolver(new EntityResolver() {
	            @Override
	            public InputSource resolveEntity(String publicId, String systemId) {
	                return new InputSource(new StringReader(""));
	            }
	        });
	        Document doc = builder.parse(new InputSource(ur.openStream()));
	        doc.getDocumentElement().normalize();
	        nodelist = doc.getElementsByTagName("item");
	        // Only the first item is read; with none, item(0) returns null and the getNodeType
	        // call throws, which the catch below absorbs.
	        Node node = nodelist.item(0);
	        if(node.getNodeType() == Node.ELEMENT_NODE){
					Element elm = (Element) node;
					// If the Image text is not a valid URL, the exception skips the next line, so
					// title_app is not set either.
					URL getUrlImg = new URL(getNode("Image", elm));
					title_app = getNode("Title", elm);
				}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Returns the text of the first child of the first element with this tag; a missing tag or
	 * empty element throws NullPointerException, which reaches the caller's catch.
	 */
	private static String getNode( String tag, Element element ) {
	    NodeList nl = element.getElementsByTagName(tag);
	    Node ele = nl.item(0);
	    return ele.getChildNodes().item(0).getNodeValue();
	}
	@Override
	protected void onPostExecute(Void result){

	}
}

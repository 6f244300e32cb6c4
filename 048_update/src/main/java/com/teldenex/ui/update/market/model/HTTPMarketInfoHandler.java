/*
 * Fetches the item list for a market ID and product over HTTP and turns the XML reply into market
 * items. getMarketInfo appends URL-encoded mid and product parameters to the base string and reads
 * the whole response as UTF-8 text. It then parses that text with a DOM parser that has external
 * entities and DTD loading turned off. Each marketItem element becomes an item holding its
 * description and p2 attributes. Failures surface as plain Exceptions with localized messages, and
 * a parse failure becomes a null document that parseXMLResponse turns into one.
 */
package com.teldenex.ui.update.market.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class HTTPMarketInfoHandler implements IMarketInfoHandler {

	/**
	 * Prefix of every request URL, used verbatim, so it must already end where the query
	 * parameters begin, for example with a question mark or ampersand.
	 */
	String base;

	/**
	 * Create a new HTTPMarketInfoHandler with the server URL {@code base}
	 * 
	 * @param base
	 */
	public HTTPMarketInfoHandler(final String base) {

		this.base = base;
	}

	@Override
	public IMarketItem[] getMarketInfo(String mid, String productID) throws Exception {
		return parseXMLResponse(requestMarketData(base, mid, productID));
	}

	private IMarketItem[] parseXMLResponse(final String response) throws Exception {

		Document xml = toXML(response);
		if (xml == null) {
			throw new Exception(Messages.HTTPMarketInfoHandler_7);
		}
		
		List<IMarketItem> list = new ArrayList<IMarketItem>();
		
		Element root = xml.getDocumentElement();
		// getElementsByTagName searches all descendants of the root in document order, not only
		// its direct children.
		NodeList nlist = root.getElementsByTagName("marketItem"); //$NON-NLS-1$
		
		int len = nlist.getLength();
		
		for (int i=0;i<len;i++){
			Node n = nlist.item(i);
			// Each item takes its name from the description attribute and its URL from the p2
			// attribute.
			String name = n.getAttributes().getNamedItem("description").getNodeValue(); //$NON-NLS-1$
			String url = n.getAttributes().getNamedItem("p2").getNodeValue(); //$NON-NLS-1$
			IMarketItem item = createMarketItem(name, url);
			list.add(item);
		}
		
		// A reply without marketItem elements gives an empty array, not null.
		return list.toArray(new IMarketItem[0]);
		
	}

	/**
	 * Request marketplace information from the url
	 * <code>base+"mid="+mid+"&amp;product="+productID</code>
	 */
	private String requestMarketData(final String base, final String mid, final String productID)
			throws Exception {
		return getURLResponse(createURLInput(base, mid, productID));
	}

	private String createURLInput(final String base, final String mid, final String productID)
			throws UnsupportedEncodingException {
		// Example: with base ending in "?", mid "a b" and product "X1", the result is the base
		// followed by "mid=a+b&product=X1", since URLEncoder turns spaces into plus signs; a null
		// value is written by String.format as the text "null".
		return String.format("%smid=%s&product=%s", base, encode(mid), encode(productID) ); //$NON-NLS-1$
	}

	// URL-encode a query parameter value; null is kept as is
	private String encode(final String value) throws UnsupportedEncodingException {
		return value == null ? null : URLEncoder.encode(value, "UTF-8"); //$NON-NLS-1$
	}

	/**
	 * Returns null instead of throwing when the text cannot be parsed; the text is re-encoded as
	 * UTF-8 bytes before it reaches the parser.
	 */
	public Document toXML(final String osgiProviderInfoText) {
		Document doc = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setIgnoringComments(true);
			factory.setValidating(false);
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
			factory.setExpandEntityReferences(false);
			DocumentBuilder parser = factory.newDocumentBuilder();
			ByteArrayInputStream in = new ByteArrayInputStream(osgiProviderInfoText.getBytes("UTF-8")); //$NON-NLS-1$
			doc = parser.parse(new InputSource(in));
		} catch (Exception e) {
			// do nothing, we return null;
		}
		return doc;
	}

	/**
	 * Opens the connection with 10-second connect and read timeouts, in milliseconds, and returns
	 * the full body. Errors while opening are wrapped with one localized prefix plus the cause's
	 * message, and read errors with another message plus the URL.
	 */
	public String getURLResponse(final String sURL) throws Exception {
		InputStream in = null;
		try {

			URL url = new URL(sURL);
			URLConnection urlc = url.openConnection();
			urlc.setConnectTimeout(10000);
			urlc.setReadTimeout(10000);
			in = urlc.getInputStream();

		} catch (Exception e) {
			throw new Exception(Messages.HTTPMarketInfoHandler_4 + e.getMessage());
		}
		if (in != null) {
			try {
				String response = getURLResponse(in);
				if (response == null) {
					// A null result from the stream reader means reading failed; turning it into
					// an IOException sends it to the same catch as a close failure.
					throw new IOException();
				}
				in.close();
				return response;
			} catch (IOException e) {
				throw new Exception(Messages.HTTPMarketInfoHandler_5 + sURL);
			}
		}
		throw new Exception(Messages.HTTPMarketInfoHandler_6 + sURL);
	}

	/**
	 * Reads one char at a time, decoding the stream as UTF-8. Returns null if reading fails.
	 */
	private String getURLResponse(final InputStream in) {
		// Each read returns one decoded char as an int, or -1 at end of stream, and the value is
		// cast back to char before appending.
		StringBuffer response = new StringBuffer();
		try {
			int len;
			Reader reader = new InputStreamReader(in, "UTF-8"); //$NON-NLS-1$
			while ((len = reader.read()) != -1) {
				response.append((char) len);
			}
		} catch (Exception e) {
			return null;
		}
		return response.toString();
	}
	
	/**
	 * The returned item simply hands back the two captured strings.
	 */
	private IMarketItem createMarketItem(final String name, final String url){
		return new IMarketItem(){

			@Override
			public String getURL() {
				return url;
			}

			@Override
			public String getName() {
				return name;
			}
		};
	}

}

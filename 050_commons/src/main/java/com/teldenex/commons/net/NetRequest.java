package com.teldenex.commons.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * HTTP request sending form parameters, URL-encoded in UTF-8: in the query string for GET, in the
 * body for POST.
 */
public class NetRequest {

	public enum Method {
		GET, POST
	}

	private static final Logger logger = Logger.getLogger(NetRequest.class);

	private static final String UTF8 = "UTF-8";

	private final URL url;

	private final Method method;

	private final String query;

	/**
	 * @throws MalformedURLException
	 *             if the address with its query is not a valid URL
	 */
	public NetRequest(String url, Method method, Map<String, String> parameters) throws MalformedURLException {
		this.method = method;
		this.query = encode(parameters);
		if (method == Method.GET && !query.isEmpty()) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		this.url = new URL(url);
	}

	/**
	 * "a=1&b=x+y" form of the parameters, in map order.
	 */
	static String encode(Map<String, String> parameters) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : parameters.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), UTF8)).append('=');
				if (e.getValue() != null) {
					sb.append(URLEncoder.encode(e.getValue(), UTF8));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * Sends the request and waits for the answer.
	 * 
	 * @return the answer body as UTF-8 text, null when the request fails
	 */
	public String execute() {
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod(method.name());
			if (method == Method.POST) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = c.getOutputStream();
				try {
					out.write(query.getBytes(UTF8));
				} finally {
					out.close();
				}
			}
			InputStream in = c.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					bytes.write(buffer, 0, n);
				}
				return bytes.toString(UTF8);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			logger.error("Request to " + url + " failed", e);
			return null;
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}
}

/*
 * Locates resources on the class path through this class's class loader. getResource logs a
 * warning and returns null when nothing is found; getResourceAsStream builds on it, turning that
 * null into an IOException and otherwise opening a stream the caller must close.
 */
package com.teldenex.rcp.simulations.ui.chart.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class ResourceFinder {
	private static final Logger logger = Logger.getLogger(ResourceFinder.class.getName());

	public static URL getResource(String path) throws MalformedURLException {
		URL u = ResourceFinder.class.getClassLoader().getResource(path);
		if (u == null) {
			logger.warn("Did not find resource with path : " + path);
		}
		return u;
	}
	
	protected static InputStream getResourceAsStream(String path) throws IOException{
		URL resUrl = getResource(path);
		if (resUrl == null) {
			throw new IOException("Did not find resource with path : " + path);
		}
		return resUrl.openStream();
	}

}

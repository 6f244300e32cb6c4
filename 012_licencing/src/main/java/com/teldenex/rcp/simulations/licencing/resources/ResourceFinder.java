/*
 * Loads classpath resources through this class's class loader. getResource logs a warning and
 * returns null when nothing is found. getResourceAsStream turns that null into an IOException
 * before opening the stream.
 */
package com.teldenex.rcp.simulations.licencing.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class ResourceFinder {

	private static final Logger logger = Logger.getLogger(ResourceFinder.class.getName());

	protected static URL getResource(String name) throws MalformedURLException {

		URL resUrl = ResourceFinder.class.getClassLoader().getResource(name);

		if (resUrl == null) {
			logger.warn("Did not find resource with path : " + name);
		}

		return resUrl;
	}

	protected static InputStream getResourceAsStream(String name) throws IOException {
		URL resUrl = getResource(name);
		if (resUrl == null) {
			throw new IOException("Did not find resource with path : " + name);
		}
		// The caller owns the opened stream and must close it.
		return resUrl.openStream();
	}
}

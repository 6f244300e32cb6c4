/*
 * Looks up classpath resources through this class's class loader and opens them as streams. A
 * missing path is logged as a warning and, for stream callers, turned into an IOException.
 */
package com.teldenex.ui.intro.vega.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class ResourceFinder {

	private static final Logger logger = Logger.getLogger(ResourceFinder.class.getName());

	protected static URL getResource(String name) throws MalformedURLException {
		URL resUrl = ResourceFinder.class.getClassLoader().getResource(name);
		// Returns null rather than throwing, so callers must check for null, as
		// getResourceAsStream does.
		if (resUrl == null) {
			logger.warn("Did not find resource with path : " + name); //$NON-NLS-1$
		}
		return resUrl;
	}

	public static InputStream getResourceAsStream(String name) throws IOException {
		URL resUrl = getResource(name);
		if (resUrl == null) {
			throw new IOException("Did not find resource with path : " + name);
		}
		return resUrl.openStream();
	}

}

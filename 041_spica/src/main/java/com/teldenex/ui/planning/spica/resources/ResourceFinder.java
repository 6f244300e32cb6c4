/*
 * Finds classpath resources through this class's class loader and opens them as streams for
 * subclasses and same-package callers such as the image enum; a missing path is logged as a
 * warning.
 */
package com.teldenex.ui.planning.spica.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class ResourceFinder {

	private static final Logger logger = Logger.getLogger (ResourceFinder.class
			.getName ());
	
	protected static URL getResource (String path) throws MalformedURLException {		
		URL resource = ResourceFinder.class.getClassLoader ().getResource (path);
		if (resource == null) {
			ResourceFinder.logger.warn (new StringBuilder (
					"Did not find resource with path : ").append (path).toString ());
		}
		// Returns null rather than throwing when nothing matches, so callers of this method must
		// check.
		return resource;
	}
	
	protected static InputStream getResourceAsStream (String path) throws IOException {
		URL resUrl = getResource(path);
		// Turns the logged null into an IOException, so stream callers get a single way to fail.
		if (resUrl == null) {
			throw new IOException("Did not find resource with path : " + path);
		}
		return resUrl.openStream();
	}
	
}

package com.teldenex.ui.pfd.importexport.ressources;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class ResourceFinder {

	private static final Logger logger = Logger.getLogger(ResourceFinder.class.getName());



	/**
	 * Get the Resource at the given path
	 * 
	 * @param name
	 *            the path of the Resource to retrieve
	 * @return the URL of the resource
	 * @throws MalformedURLException
	 */
	protected static URL getResource(String name) throws MalformedURLException {
		// Looked up through this class's loader, so the name is relative to the class-path root,
		// without a leading slash.
		URL resUrl = ResourceFinder.class.getClassLoader().getResource(name);
		// A missing resource only logs a warning; callers get null and must check for it.
		if (resUrl == null) {
			logger.warn("Did not find resource with path : " + name); //$NON-NLS-1$
		}
		return resUrl;
	}

	/**
	 * Get the input stream of the resource at the given path
	 * 
	 * @param name
	 *            the path of the Resource to retrieve
	 * @return the input stream of the resource, or null if it was not found
	 * @throws IOException
	 */
	public static InputStream getResourceAsStream(String name) throws IOException {
		URL r = getResource(name);
		if (r != null) {
			// Opens a new stream on every call; the caller must close it.
			return r.openStream();
		}
		return null;
	}


}

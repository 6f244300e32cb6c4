package com.teldenex.ui.planning.config.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class ResourceFinder {
	/**
	 * This classe's logger
	 */
	private static final Logger	logger	= Logger.getLogger(ResourceFinder.class.getName());
	/**
	 * Find a resource given its name
	 * 
	 * @param path The path of the resource in the Project
	 * @return The URL of the resource
	 * @throws MalformedURLException 
	 */
	protected static URL getResource(final String path) throws MalformedURLException {
		// The class loader resolves the path from the classpath root, so it takes no leading
		// slash; a missing resource gives null plus a warning.
		URL resUrl = ResourceFinder.class.getClassLoader().getResource(path);

		if (resUrl == null) {
			logger.warn("Did not find resource with path : " + path);
		}

		return resUrl;
	}

	/**
	 * Find a resource given its name and convert it to an input stream
	 * 
	 * @param path The path of the resource in the Project
	 * @return An InputStream on the resource
	 * @throws IOException
	 */
	protected static InputStream getResourceAsStream(final String path) throws IOException {
		// The caller owns the returned stream and must close it.
		URL resUrl = getResource(path);
		if (resUrl == null) {
			throw new IOException("Did not find resource with path : " + path);
		}
		return resUrl.openStream();
	}
}

package com.teldenex.rcp.licensing.plugins.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * Finder class, which finds the specified resource in the class path.
 */
public class ResourceFinder {

	private static final Logger logger = Logger.getLogger(ResourceFinder.class.getName());

	/**
	 * @param path the path to the resource
	 * @return the resource in the classpath
	 * @throws MalformedURLException
	 */
	protected static URL getResource(final String path) throws MalformedURLException {
		// Resolved from the class loader root, so paths carry no leading slash. Returns null when
		// the resource is missing.
		URL ret = ResourceFinder.class.getClassLoader().getResource(path);
		if (ret == null) {
			logger.warn("Did not find resource with path : " + path);
		}
		return ret;
	}

	/**
	 * @param path the path to the resource
	 * @return a stream to load the resource
	 * @throws IOException
	 */
	protected static InputStream getResourceAsStream(final String path)
			throws IOException {
		URL resUrl = getResource(path);
		if (resUrl == null) {
			throw new IOException("Did not find resource with path : " + path);
		}
		return resUrl.openStream();
	}
}

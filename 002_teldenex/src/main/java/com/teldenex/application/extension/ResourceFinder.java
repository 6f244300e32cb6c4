package com.teldenex.application.extension;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * Utility class to find resources in classpath
 * 
 */
public class ResourceFinder {

	private static final Logger logger = Logger.getLogger(ResourceFinder.class
			.getName());

	/**
	 * @see getResourceAsStream
	 * @param path
	 * @return
	 * @throws MalformedURLException
	 */
	protected static URL getResource(String path) throws MalformedURLException {
		// The path is resolved by this class's class loader, so it is relative to the classpath
		// root with no leading slash.
		URL resUrl =ResourceFinder.class.getClassLoader().getResource(path);
		// A missing resource is only logged here; the caller gets null and has to check for it.
		if ( resUrl == null )
		 {
		   logger.warn("Did not find resource with path : "+path);
		   }
		return resUrl;
	}
	
	/**
	 * @see getResourceAsStream
	 * @see getResource
	 * @param path
	 * @return
	 * @throws IOException
	 */
	protected static InputStream getResourceAsStream(String path)
			throws IOException {
		URL resUrl = getResource(path);
		if (resUrl == null) {
			throw new IOException("Did not find resource with path : " + path);
		}
		return resUrl.openStream();
	}
	
	
}

package com.teldenex.rcp.simulations.ui.intro.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * Allows to load resources from the classpath.<br/>
 * A warning is put in the logs when a resource is not found.<br/>
 */
public class ResourceFinder {

	private static final Logger logger = Logger.getLogger(ResourceFinder.class.getName());

	/**
	 * Finds a resource in the loaded classpath.
	 * @param name The resource path
	 * @return Its URL or <code>null</code> when not found.
	 */
	protected static URL getResource(String name) throws MalformedURLException {
		// The class loader resolves name from the classpath root, so the path takes no leading
		// slash.
		URL resUrl = ResourceFinder.class.getClassLoader().getResource(name);
		// A missing resource is only logged here, and null goes back to the caller.
		if(resUrl == null){
			logger.warn("Did not find resource with path : " + name);
		}
		return resUrl;
	}

	/**
	 * Wraps {@link ResourceFinder#getResource(String)} but returns the content.
	 */
	protected static InputStream getResourceAsStream(String name) throws IOException{
		URL resUrl = getResource(name);
		if(resUrl == null){
			throw new IOException("Did not find resource with path : " + name);
		}
		return resUrl.openStream();
	}

}

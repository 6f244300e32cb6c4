/*
 * Looks up classpath resources through this class's own class loader and opens them as streams,
 * logging a warning and returning null when a name cannot be found.
 */
package com.teldenex.rcp.simulations.commons;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class ResourceFinder 
{
	
	private static final Logger logger = Logger.getLogger(ResourceFinder.class.getName());	

	protected static URL getResource(String resourceName) throws MalformedURLException
	{
		URL url = ResourceFinder.class.getClassLoader().getResource(resourceName);	
		if (url == null)
		{
			logger.warn("Did not find resource with path : " + resourceName);
		}
		return url;
	}

	public static InputStream getResourceAsStream(String resourceName) throws IOException
	{
		URL url = getResource(resourceName);	
		if (url != null)
		{
			// The caller owns the returned stream and must close it.
			return url.openStream();
		}
		return null;
	}

}

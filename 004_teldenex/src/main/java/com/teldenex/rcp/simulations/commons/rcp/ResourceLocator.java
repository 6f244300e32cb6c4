package com.teldenex.rcp.simulations.commons.rcp;

import com.teldenex.commons.check.Assert;

import java.io.File;
import java.net.URI;
import java.net.URL;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.FileLocator;
import org.osgi.framework.Bundle;

/**
 * Locates files contained in bundles.
 */
public class ResourceLocator
{
	public final static Logger logger = Logger.getLogger(ResourceLocator.class);

	/**
	 * Retrieve the file located in the resource bundle called <code>bundleName</code> and using a relative path set to
	 * <code>path</code>.
	 *
	 * @param bundleName the name of the bundle containing the file to load
	 * @param path the relative path of the file to load
	 * @return the file corresponding to the given name and path or null if the file does not exists
	 */
	public static File retrieveFile(final String bundleName, final String path)
	{
		// An unknown bundle throws IllegalArgumentException here, outside the try below, instead
		// of returning null.
		return retrieveFile(RCPAssert.bundleExists(bundleName), path);
	}


	/**
	 * Retrieve the file located in the given resource bundle and using a relative path set to
	 * <code>path</code>.
	 *
	 * @param bundle   the bundle containing the file to load
	 * @param path     the relative path of the file to load
	 * @return the file corresponding to the given name and path or null if the file does not exists
	 */
	public static File retrieveFile(final Bundle bundle, final String path)
	{
		// Both arguments are required; path is relative to the bundle root, e.g. "icons/a.png".
		Assert.notNull(bundle);
		Assert.notNull(path);

		// Find the base URL
		final URL baseUrl = bundle.getEntry("/");

		try 
		{
			// Get relative URL and convert into an absolute one
			URL fileUrl = new URL(baseUrl, path);
			// Converts the bundle URL into a platform URL; a bundle packed as a jar gives a
			// non-file URI, which File rejects.
			fileUrl = FileLocator.resolve(fileUrl);

			logger.info("URL not encoded : " + fileUrl.toString());

			// URL not encoded, convert and encode to manage space (%20)
			final String encodedPath = fileUrl.getFile().replace(" ", "%20");
			final URL  encodedUrl  = new URL(fileUrl.getProtocol(), fileUrl.getHost(), encodedPath);

			logger.info("URL encoded : " + encodedUrl.toString());

			final URI fileUri = encodedUrl.toURI();
			return new File(fileUri);
		}
		catch (Exception e)
		{
			// Any failure is logged and reported as null.
			logger.error("Exception", e);
			return null;
		}
	}

}

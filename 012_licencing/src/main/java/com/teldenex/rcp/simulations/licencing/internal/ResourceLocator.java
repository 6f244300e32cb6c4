/*
 * Turns a path inside a bundle into a java.io.File. It finds the bundle through RCPAssert, then
 * resolves the bundle entry URL to a platform URL with FileLocator. It escapes spaces so the URL
 * converts to a URI, and builds the File from that URI. Any failure is logged and yields null.
 */
package com.teldenex.rcp.simulations.licencing.internal;

import com.teldenex.commons.check.Assert;

import java.io.File;
import java.net.URI;
import java.net.URL;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.FileLocator;
import org.osgi.framework.Bundle;

public class ResourceLocator {

	public static final Logger logger = Logger.getLogger(ResourceLocator.class);

	public static File retrieveFile(String bundleId, String relativePath) {
		Bundle b = RCPAssert.bundleExists(bundleId);
		File file = retrieveFile(b, relativePath);
		return file;
	}

	public static File retrieveFile(Bundle bundle, String relativePath) {
		Assert.notNull(bundle);
		Assert.notNull(relativePath);
		// The relative path is resolved against the bundle root, so "img/a.png" names the entry
		// /img/a.png.
		URL baseURL = bundle.getEntry("/");
		try {
			URL url = new URL(baseURL, relativePath);
			URL u = FileLocator.resolve(url);
			// sustituimos los espacios por %20 para poder convertir la direccion en URI
			logger.info("URL not encoded : " + u.toString());
			// Only spaces are escaped, so "/opt/my app/x.png" becomes "/opt/my%20app/x.png", which
			// toURI accepts and File decodes back.
			String sfile = u.getFile().replace(" ", "%20");
			URL eu = new URL(u.getProtocol(), u.getHost(), sfile);
			logger.info("URL encoded : " + eu.toString());
			// ahora utilizamos la URI para crear el objeto file
			URI uri = eu.toURI();
			File file = new File(uri);
			return file;
		} catch (Exception e) {
			logger.error("Exception", e);
		}
		// Reached for any exception, including a resolved URL whose scheme File(URI) rejects.
		return null;
	}
}

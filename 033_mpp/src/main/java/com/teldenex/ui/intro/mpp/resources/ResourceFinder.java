/*
 * Looks up classpath resources through this class's class loader and logs a warning when one is
 * missing. getResource returns null for a missing resource, while getResourceAsStream turns that
 * null into an IOException and returns an open stream that the caller must close.
 */
package com.teldenex.ui.intro.mpp.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class ResourceFinder {
    private static final Logger logger = Logger.getLogger(ResourceFinder.class.getName());

    protected static URL getResource(String resourceName) throws MalformedURLException {
        // A class-loader lookup resolves the name from the classpath root, so it is written
        // without a leading slash.
        URL resUrl = ResourceFinder.class.getClassLoader().getResource(resourceName);
        if (resUrl == null) {
            logger.warn("Did not find resource with path : " + resourceName);
        }
        return resUrl;
    }

    protected static InputStream getResourceAsStream(String resourceName) throws IOException {
        URL resUrl = getResource(resourceName);
        if (resUrl == null) {
            throw new IOException("Did not find resource with path : " + resourceName);
        }
        return resUrl.openStream();
    }
}

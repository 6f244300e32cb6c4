/*
 * Resolves classpath paths through this class's own class loader: getResource logs a warning and
 * returns null for a missing path, and getResourceAsStream builds on it, turning that null into an
 * IOException.
 */
package com.teldenex.ui.intro.spica.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class ResourceFinder {

    private static final Logger logger = Logger.getLogger(ResourceFinder.class
            .getName());

    protected static URL getResource(String resource)
            throws MalformedURLException {

        URL url = ResourceFinder.class.getClassLoader().getResource(resource);

        if (url == null) {
            logger.warn("Did not find resource with path : " + resource);

        }
        return url;
    }

    public static InputStream getResourceAsStream(String resource)
            throws IOException {
        URL resUrl = getResource(resource);
        if (resUrl == null) {
            throw new IOException("Did not find resource with path : " + resource);
        }
        // The stream comes back open, and closing it is up to the caller.
        return resUrl.openStream();
    }
}

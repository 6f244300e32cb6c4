/*
 * Looks up class-path resources through this class's loader. getResource logs a warning and
 * returns null when nothing matches, and getResourceAsStream builds on it, turning that null into
 * FileNotFoundException before opening the stream.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class ResourceFinder {
    private static final Logger logger = Logger.getLogger(ResourceFinder.class.getName());

    protected static URL getResource(String path) throws MalformedURLException {
        // The class loader takes the path from the class-path root with slash separators, not
        // relative to this package.
        URL resource = ResourceFinder.class.getClassLoader().getResource(path);
        if (resource == null) {
            logger.warn("Did not find resource with path : " + path);
        }
        return resource;
    }

    /**
     * The caller owns the returned stream and must close it. A missing resource throws
     * FileNotFoundException.
     */
    protected static InputStream getResourceAsStream(String path) throws IOException {
        URL resource = getResource(path);
        if (resource == null) {
            throw new FileNotFoundException(path);
        }
        return resource.openStream();
    }
}

package com.teldenex.ui.omniplan.resource;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * local resource finder class
 */
public class ResourceFinder
{
    private static final Logger logger =
        Logger.getLogger(ResourceFinder.class.getName());

    
    /**
     * Find a resource from the class loader
     * @param name resource name
     * @return resource url
     */
    protected static URL getResource(String name) throws MalformedURLException {
        // Uses this class's class loader, so the name is a classpath path with no leading slash.
        URL resUrl = ResourceFinder.class.getClassLoader().getResource(name);
        // A missing resource is only logged, and null is returned to the caller.
        if(resUrl == null) {
            logger.warn("Did not find resource with path : " + name);
        }
        return resUrl;
    }
    
    /**
     * Open a resource input stream
     * @param name resource name
     * @return input stream
     * @throws IOException Thrown if there is a problem when opening an input stream
     */
    protected static InputStream getResourceAsStream(String name) throws IOException {
        // The caller owns the returned stream and must close it.
        URL resUrl = getResource(name);
        if (resUrl == null) {
            throw new IOException("Did not find resource with path : " + name);
        }
        return resUrl.openStream();
    }
}

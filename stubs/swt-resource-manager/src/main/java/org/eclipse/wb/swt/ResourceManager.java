/*
 * Stand-in for the WindowBuilder ResourceManager, an outside library that no Maven registry
 * serves. Written for this project from the calls its code makes.
 */
package org.eclipse.wb.swt;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;

/**
 * Caches images read from the installed plug-ins, for the life of the program.
 */
public class ResourceManager {

	private static final Map<String, Image> pluginImages = new HashMap<String, Image>();

	/**
	 * @param symbolicName the bundle symbolic name of the plug-in
	 * @param path the image's path inside the plug-in
	 * @return the image, or null when the plug-in or the file is missing or cannot be read
	 */
	public static Image getPluginImage(String symbolicName, String path) {
		String key = symbolicName + '|' + path;
		Image image = pluginImages.get(key);
		if (image == null) {
			Bundle bundle = Platform.getBundle(symbolicName);
			URL url = bundle == null ? null : bundle.getEntry(path);
			if (url == null) {
				return null;
			}
			image = ImageDescriptor.createFromURL(url).createImage(false);
			if (image != null) {
				pluginImages.put(key, image);
			}
		}
		return image;
	}
}

/*
 * Stand-in for the WindowBuilder SWTResourceManager, an outside library that no Maven registry
 * serves. Written for this project from the calls its code makes.
 */
package org.eclipse.wb.swt;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Caches the fonts and images that dialogs ask for by description, for the life of the program.
 */
public class SWTResourceManager {

	private static final Map<String, Font> fonts = new HashMap<String, Font>();

	private static final Map<String, Image> images = new HashMap<String, Image>();

	/**
	 * @param systemColorID one of the SWT.COLOR_* constants
	 */
	public static Color getColor(int systemColorID) {
		return Display.getDefault().getSystemColor(systemColorID);
	}

	public static Font getFont(String name, int height, int style) {
		String key = name + '|' + height + '|' + style;
		Font font = fonts.get(key);
		if (font == null) {
			font = new Font(Display.getDefault(), name, height, style);
			fonts.put(key, font);
		}
		return font;
	}

	/**
	 * @param clazz the class whose loader finds the resource
	 * @param path the resource path, relative to the class's package unless it starts with '/'
	 * @return the image, or null when the resource is missing or cannot be read
	 */
	public static Image getImage(Class<?> clazz, String path) {
		String key = clazz.getName() + '|' + path;
		Image image = images.get(key);
		if (image == null) {
			InputStream in = clazz.getResourceAsStream(path);
			if (in == null) {
				return null;
			}
			try {
				image = new Image(Display.getDefault(), in);
				images.put(key, image);
			} catch (RuntimeException e) {
				return null;
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					// nothing more to release
				}
			}
		}
		return image;
	}
}

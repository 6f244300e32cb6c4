/*
 * Declares one contract for an image resource, extending ImageSource, so callers can get the same
 * picture as a raw stream, SWT image data, a JFace descriptor, an SWT image, its path or an AWT
 * image.
 */
package com.teldenex.ui.planning.spica.resources;

import com.teldenex.ui.commons.swt.ImageSource;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

public interface ImageStream extends ImageSource {
	InputStream inputStream() throws IOException;
	ImageData imageData() throws IOException;
	ImageDescriptor imageDescriptor() throws IOException;
	Image image();
	String path();
	java.awt.Image getAWTImage();
}

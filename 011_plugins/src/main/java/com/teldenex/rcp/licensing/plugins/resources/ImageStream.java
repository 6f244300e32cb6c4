package com.teldenex.rcp.licensing.plugins.resources;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * Interface implemented by image-containing enums, offering 
 * a bit more image processing capabilities.
 * 
 */
public interface ImageStream {

	/**
	 * Opens an input stream on the image.
	 * @return the input stream
	 */
	InputStream inputStream() throws IOException;

	/**
	 * Creates the {@link ImageData} implementation.
	 * @return the image data
	 */
	ImageData imageData() throws IOException;

	/**
	 * Creates the {@link ImageDescriptor} implementation.
	 * @return the image descriptor
	 */
	ImageDescriptor imageDescriptor() throws IOException;

	/**
	 * Creates the {@link Image} implementation.
	 * @return image the image
	 */
	Image image();

	/**
	 * String representation of the path.
	 * @return the path of the image
	 */
	String path();

	/**
	 * Creates the {@link Image} implementation, to be used in AWT
	 * @return image the image
	 */
	java.awt.Image getAWTImage();
}

package com.teldenex.ui.planning.config.resources;

import com.teldenex.ui.commons.swt.ImageSource;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * Interface to return an a image stream, an ImageData object, an ImageDescriptor object, or an Image object.
 * For files images you can use the ImageLoader class for loading images form input streams. <br>
 */
public interface ImageStream extends ImageSource {
	/**
	 * @return An input stream
	 * @throws IOException
	 */
	public InputStream					inputStream() throws IOException;

	/**
	 * @return An ImageData instance
	 * @throws IOException
	 */
	public ImageData 					imageData() throws IOException;

	/**
	 * @return An ImageDescriptor instance
	 * @throws IOException
	 */
	public ImageDescriptor 				imageDescriptor() throws IOException;

	/**
	 * @return An Image instance
	 */
	public Image						image();

	/**
	 * Path given in the constructor
	 * @return The picture's path
	 */
	public String						path();
	
	 /**
	   * Return a corresponding awt.Image
	   * @return The java.awt.Image of the picture
	   */
	public java.awt.Image getAWTImage();
}

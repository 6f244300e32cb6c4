package com.teldenex.ui.pfd.importexport.ressources;

import com.teldenex.ui.commons.swt.ImageSource;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * Image taken from a class-path resource, offered as a stream, SWT data, JFace descriptor or AWT
 * image.
 */
public interface ImageStream extends ImageSource {
	InputStream inputStream() throws IOException;

	ImageData imageData() throws IOException;

	ImageDescriptor imageDescriptor() throws IOException;
	/**
	 * Returns an SWT image object for the receiver
	 * 
	 * @return Image or null if there is any error
	 */
	@Override
	Image image();

	String path();

	java.awt.Image getAWTImage();
}

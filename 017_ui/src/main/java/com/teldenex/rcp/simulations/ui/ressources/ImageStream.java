/*
 * Extends ImageSource with accessors for one image as a stream, ImageData, descriptor, SWT Image,
 * AWT Image and path; only the first three declare IOException.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import com.teldenex.ui.commons.swt.ImageSource;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

public interface ImageStream extends ImageSource {
	
	public InputStream inputStream() throws IOException;
	public ImageData imageData() throws IOException;
	public ImageDescriptor imageDescriptor() throws IOException;
	public Image image();
	public java.awt.Image getAWTImage();
	public String path();
	
}

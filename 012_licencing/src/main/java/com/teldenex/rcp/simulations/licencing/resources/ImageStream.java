/*
 * Describes an image resource that can be read as a raw stream, SWT ImageData, a JFace descriptor,
 * a registry-held SWT Image or an AWT image, together with its resource path.
 */
package com.teldenex.rcp.simulations.licencing.resources;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

public interface ImageStream {

	public InputStream inputStream() throws IOException;

	public ImageData imageData() throws IOException;

	public ImageDescriptor imageDescriptor() throws IOException;

	public Image image();

	public String path();
	
	public java.awt.Image getAWTImage();
}

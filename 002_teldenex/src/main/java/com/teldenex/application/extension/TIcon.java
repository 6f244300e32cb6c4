/*
 * Enumerates icons packaged on the classpath and turns each path into an input stream, SWT image
 * data, a JFace descriptor, a shared SWT image or an AWT image. The descriptor and the SWT image
 * are cached in the global JFace image registry under the constant's name, so each icon is decoded
 * once and then reused by every caller.
 */
package com.teldenex.application.extension;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.ImageStream;
import com.teldenex.ui.commons.swt.ImageSource;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * enum typing the Icons stored inside jar
 * 
 * 
 */
public enum TIcon implements ImageStream, ImageSource{

	WELCOME("icons/welcome.png"); //$NON-NLS-1$ 

	private final String path;

	private TIcon(String path) {
		this.path = path;
	}

	@Override
	public InputStream inputStream() throws IOException {
		return com.teldenex.rcp.simulations.commons.ResourceFinder.getResourceAsStream(this.path);

	}

	@Override
	public ImageData imageData() throws IOException {
		// try-with-resources closes the stream even when ImageData throws while decoding.
		try (InputStream in = inputStream()) {
			return new ImageData(in);
		}
	}

	@Override
	public ImageDescriptor imageDescriptor() throws IOException {
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
		String name = this.toString();
		ImageDescriptor imageDescriptor = imageRegistry.getDescriptor(name);
		// The registry key is the constant name, for example WELCOME, so only the first call reads
		// and decodes the file and later calls get the registered descriptor.
		if (imageDescriptor == null) {
			imageRegistry.put(name,
					ImageDescriptor.createFromImageData(imageData()));
		}
		return imageRegistry.getDescriptor(name);
	}

	@Override
	public Image image() {
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
		String name = this.toString();
		ImageDescriptor imageDescriptor = imageRegistry.getDescriptor(name);
		if (imageDescriptor == null) {
			try {
				imageRegistry.put(name,
						ImageDescriptor.createFromImageData(imageData()));

			} catch (IOException e) {
				// A read failure is shown to the user and null is returned instead of throwing, so
				// callers must handle a null image.
				ExceptionHandler.showDialog(e);
				return null;
			}
		}

		return imageRegistry.get(name);

	}
	
	@Override
	public String path(){
		return new String(path);
	}

	@Override
	public java.awt.Image getAWTImage(){
		try {
			// Errors are printed and shown in a dialog, then null is returned; ImageIO.read also
			// returns null when no reader accepts the data.
			try (InputStream in = inputStream()) {
				return ImageIO.read(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e,e.getMessage());
			return null;
		}		
	}
}

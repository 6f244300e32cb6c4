/*
 * Lists the licensing images by classpath path and implements ImageStream over them. Each read
 * opens a fresh stream through ResourceFinder. imageDescriptor and image decode the file once and
 * cache it in the shared JFace image registry under the constant's name, so later calls reuse that
 * entry. Failures either propagate as IOException or, in image and getAWTImage, are shown in an
 * error dialog and return null.
 */
package com.teldenex.rcp.simulations.licencing.resources;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

public enum TImage implements ImageStream {
	
	TRIAL_REQUEST(
		"img/trial_request.png"), //$NON-NLS-1$
	
	TRIAL_REQUEST_HOVER(
		"img/trial_request_hover.png"), //$NON-NLS-1$
	
	PADLOCK(
		"img/padlock.png"),                                   //$NON-NLS-1$
			
	;
	
	/**
	 * Classpath-relative resource path, for example "img/padlock.png".
	 */
	private final String path;
	
	private TImage(String path) {
		this.path = path;
	}

	public InputStream inputStream() throws IOException {
		return ResourceFinder.getResourceAsStream(path);
	}

	public ImageData imageData() throws IOException {
		try (InputStream in = inputStream()) {
			// try-with-resources closes the stream once the image has been decoded.
			return new ImageData(in);
		}
	}

	public ImageDescriptor imageDescriptor() throws IOException {
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
		// The registry key is the enum name, for example "PADLOCK".
		if (imageRegistry.getDescriptor(this.toString()) == null) {
			imageRegistry.put(this.toString(), ImageDescriptor.createFromImageData(imageData()));
		}
		return imageRegistry.getDescriptor(this.toString());
	}

	public Image image() {
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
		// The registry creates the Image on first get and disposes it itself, so callers must not
		// dispose it.
		if (imageRegistry.getDescriptor(this.toString()) == null) {
			try {
				imageRegistry.put(this.toString(), ImageDescriptor.createFromImageData(imageData()));
			} catch (IOException e) {
				ExceptionHandler.showDialog(e);
				return null;
			}
		}
		return imageRegistry.get(this.toString());
	}

	public String path() {
		return new String(path);
	}
	
	@Override
	public java.awt.Image getAWTImage() {
		try {
			try (InputStream in = inputStream()) {
				// ImageIO.read returns null when no reader recognises the format, so callers may
				// still get null without a dialog.
				return ImageIO.read(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
			return null;
		}
	}
	
}

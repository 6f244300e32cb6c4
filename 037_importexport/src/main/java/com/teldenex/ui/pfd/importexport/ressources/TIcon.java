/*
 * Maps each icon constant to a classpath path and exposes that image as a stream, SWT ImageData, a
 * JFace descriptor, an SWT Image or an AWT image. Streams come from ResourceFinder, and imageData
 * opens and decodes a fresh stream on each call. imageDescriptor and image instead decode the data
 * once into the shared JFace image registry, keyed by the constant's name, and reuse that entry on
 * later calls.
 */
package com.teldenex.ui.pfd.importexport.ressources;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.commons.swt.ImageSource;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

public enum TIcon implements ImageStream, ImageSource {

	WARNING_BIG("icons/warning_big.png"),
	DIFFERENT_DECORATOR("icons/refresh.png"),
	EQUIVALENT_DECORATOR("icons/nochange.png"),
	NEW_DECORATOR("icons/add.png");
	
	private final String path;
	
	private TIcon(String path) {
		this.path = path;
	}
	
	@Override
	public InputStream inputStream() throws IOException {
		return ResourceFinder.getResourceAsStream(path);
	}

	@Override
	public ImageData imageData() throws IOException {
		try (InputStream in = inputStream()) {
			return new ImageData(in);
		}
	}

	@Override
	public ImageDescriptor imageDescriptor() throws IOException {
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
		// The key is the enum constant name, such as WARNING_BIG, so imageDescriptor and image
		// share one registry entry per constant.
		String name = toString();
		ImageDescriptor imageDescriptor = imageRegistry.getDescriptor(name);
		if (imageDescriptor == null) {
			imageRegistry.put(name, ImageDescriptor.createFromImageData(imageData()));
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
				imageRegistry.put(name, ImageDescriptor.createFromImageData(imageData()));
			} catch (IOException e) {
				ExceptionHandler.showDialog(e);
				return null;
			}
		}
		// The registry creates and owns the Image, so callers must not dispose it; if decoding
		// failed, the catch above has already shown a dialog and returned null.
		return imageRegistry.get(name);
	}

	@Override
	public String path() {
		return new String(this.path);
	}
	
	@Override
	public java.awt.Image getAWTImage() {
		try (InputStream in = this.inputStream()) {
				// ImageIO.read returns null when no installed reader recognises the stream's
				// format.
				return ImageIO.read(in);
		} catch (IOException e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
			return null;
		}
	}
}

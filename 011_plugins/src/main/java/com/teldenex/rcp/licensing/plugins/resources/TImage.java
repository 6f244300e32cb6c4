/*
 * Lists two classpath images, each constant holding a relative path that ResourceFinder resolves
 * through the class loader. All loading starts at inputStream. imageData decodes that stream into
 * SWT ImageData. imageDescriptor and image cache the result in the shared JFace image registry
 * under the constant's name, so each image is decoded once. getAWTImage decodes separately with
 * ImageIO. image and getAWTImage report failures through ExceptionHandler and return null.
 */
package com.teldenex.rcp.licensing.plugins.resources;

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

	/*
	 * Images
	 */

	PLUGIN("img/plugin.png"),
	PADLOCK_PLUGIN("img/padlock_p.png"),
	;

	/*
	 * Construction
	 */

	private final String path;

	private TImage(final String path) {
		this.path = path;
	}

	/*
	 * Bridging Interface
	 */

	public InputStream inputStream() throws IOException {
		return ResourceFinder.getResourceAsStream(path);
	}


	@Override
	public ImageData imageData() throws IOException {
		// try-with-resources closes the stream even when decoding throws.
		try (InputStream in = inputStream()) {
			return new ImageData(in);
		}
	}

	@Override
	public ImageDescriptor imageDescriptor() throws IOException {
		ImageRegistry registry = JFaceResources.getImageRegistry();
		// The key is toString(), the constant's name such as "PLUGIN", so an entry any other code
		// registers under that name is reused.
		if (registry.getDescriptor(toString()) == null) {
			registry.put(toString(), ImageDescriptor.createFromImageData(imageData()));
		}
		return registry.getDescriptor(toString());
	}

	@Override
	public Image image() {
		ImageRegistry registry = JFaceResources.getImageRegistry();
		if (registry.getDescriptor(toString()) == null) {
			try {
				registry.put(toString(), ImageDescriptor.createFromImageData(imageData()));
			} catch (IOException e) {
				ExceptionHandler.showDialog(e);
				// Callers get null after the error dialog, so they need a null check.
				return null;
			}
		}
		// The registry creates the Image from the descriptor and owns it, so callers must not
		// dispose it.
		return registry.get(toString());
	}

	@Override
	public String path() {
		return new String(path);
	}

	@Override
	public java.awt.Image getAWTImage() {
		try {
			try (InputStream in = inputStream()) {
				// ImageIO.read returns null when no reader recognises the format.
				return ImageIO.read(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
		return null;
	}
	
}

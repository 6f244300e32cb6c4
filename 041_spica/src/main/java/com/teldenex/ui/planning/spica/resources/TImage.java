/*
 * Lists the bundled images, each bound to a classpath path, and serves each one in several forms.
 * Streams come from ResourceFinder, and SWT image data is decoded from such a stream. Descriptors
 * and images are cached in the shared JFace image registry under the constant's name, so each
 * constant is decoded once. Failures in image and getAWTImage are shown in an error dialog and
 * yield null.
 */
package com.teldenex.ui.planning.spica.resources;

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
	
	LINE  ("images/line.png");

	private final String path;


	private TImage(String path) {
		this.path = path;
	}


	@Override
	public InputStream inputStream () throws IOException {
		return  ResourceFinder.getResourceAsStream (path);
	}


	@Override
	public ImageData imageData () throws IOException {
		// try-with-resources closes the stream once ImageData has read it, even if decoding
		// throws.
		try (InputStream in = inputStream ()) {
			return new ImageData (in);
		}
	}


	@Override
	public ImageDescriptor imageDescriptor () throws IOException {
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry ();
		// The registry key is toString(), which is the constant name, for example "LINE"; the
		// descriptor is built only on the first request.
		if (imageRegistry.getDescriptor (toString ()) == null) {
			imageRegistry.put (toString (), ImageDescriptor
					.createFromImageData (imageData ()));
		}
		return imageRegistry.getDescriptor (toString ());
	}


	@Override
	public Image image () {
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
		if (imageRegistry.getDescriptor(this.toString()) == null) {
			try {
				imageRegistry.put(this.toString(), ImageDescriptor
						.createFromImageData(imageData()));
			} catch (IOException e) {
				ExceptionHandler.showDialog (e);
				// After the dialog, null is the only failure signal, so callers of image() must
				// handle it.
				return null;
			}
		}
		return imageRegistry.get(this.toString());
	}


	@Override
	public String path () {
		return new String (this.path);
	}


	@Override
	public java.awt.Image getAWTImage () {
		try (InputStream in = inputStream ()) {
			return ImageIO.read (in);
		} catch (IOException e) {
			e.printStackTrace ();
			ExceptionHandler.showDialog (e, e.getMessage ());
			return null;
		}
	}
	
}

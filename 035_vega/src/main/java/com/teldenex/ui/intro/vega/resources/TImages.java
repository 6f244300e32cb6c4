/*
 * Maps each image key to a classpath path and loads it through ResourceFinder in several forms: a
 * raw stream, SWT ImageData, a JFace descriptor or image held in the shared JFace registry, or an
 * AWT image. The registry entry is keyed by the constant's name, so the first descriptor or image
 * call decodes the file and later calls reuse the cached entry.
 */
package com.teldenex.ui.intro.vega.resources;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.ImageStream;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * Provides keys for all library's images
 */
public enum TImages implements ImageStream {

	HISTORY("images/history.png"), //$NON-NLS-1$
	INFO_CHAT("images/info-chat.png"), //$NON-NLS-1$
	FILE("images/file.png"), //$NON-NLS-1$
	SPICA_FOLDER("images/folder.png"), //$NON-NLS-1$
	ARROW("images/arrow.png"), //$NON-NLS-1$
	BANNNER("images/banner.png"), //$NON-NLS-1$
	PORTFOLIO_ICON("images/pp.png"), //$NON-NLS-1$
	WELCOME_HORIZONTAL_LINE("images/horizontal_lignes.png"), //$NON-NLS-1$
	WELCOME_VERTICAL_LINE("images/ligne.png"); //$NON-NLS-1$

	private final String path;

	TImages(String path) {
		this.path = path;
	}

	public InputStream inputStream() throws IOException {
		return ResourceFinder.getResourceAsStream(path);
	}

	public ImageData imageData() throws IOException {
		// try-with-resources closes the stream once ImageData has decoded it; an IOException from
		// opening or decoding propagates to the caller.
		try (InputStream in = inputStream()) {
			return new ImageData(in);
		}
	}

	public ImageDescriptor imageDescriptor() throws IOException {
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();

		// The registry key is toString(), which here is the constant name such as ARROW, and
		// image() uses the same key, so both methods fill and share one entry.
		if (imageRegistry.getDescriptor(toString()) == null)
			imageRegistry.put(toString(), ImageDescriptor
					.createFromImageData(imageData()));

		return imageRegistry.getDescriptor(toString());
	}
	
	public Image image() {
		
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();

		// Unlike imageDescriptor, a load failure here does not propagate: it is shown in a dialog
		// and null is returned to the caller.
		if (imageRegistry.getDescriptor(toString()) == null) {
			try {
				imageRegistry.put(toString(), ImageDescriptor
						.createFromImageData(imageData()));
			} catch (IOException e) {
				ExceptionHandler.showDialog(e);
				return null;
			}
		}

		return imageRegistry.get(toString());	
	}

	public String path() {
		return new String(path);
	}
	
	public java.awt.Image getAWTImage() {
		try {
			try (InputStream in = inputStream()) {
				return ImageIO.read(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
		return null;
	}
}

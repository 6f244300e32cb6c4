/*
 * Lists the bundled images by classpath path and offers each one as a raw stream, SWT ImageData, a
 * JFace descriptor or Image, a path string, or an AWT image. Streams come from ResourceFinder. The
 * descriptor and Image forms are cached in the shared JFace image registry, keyed by the
 * constant's name, so a file is decoded only while no descriptor is stored under that name.
 */
package com.teldenex.ui.intro.spica.resources;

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

public enum TImages implements ImageStream {

	HISTORY("images/history.png"), //$NON-NLS-1$
	INFO_CHAT("images/info-chat.png"), //$NON-NLS-1$

	FILE("images/file.png"), //$NON-NLS-1$
	SPICA_FOLDER("images/folder.png"), //$NON-NLS-1$

	ARROW("images/arrow.png"), //$NON-NLS-1$

	// Bannner
	BANNNER("images/banner.png"), //$NON-NLS-1$

	//Icon PP
	PORTFOLIO_ICON("images/pp.png"), //$NON-NLS-1$

	//line
	WELCOME_HORIZONTAL_LINE("images/horizontal_lignes.png"), //$NON-NLS-1$
	WELCOME_VERTICAL_LINE("images/ligne.png"), //$NON-NLS-1$

	;

	

	/**
	 * Classpath-relative path handed to ResourceFinder, for example images/arrow.png for ARROW.
	 */
	private final String path;

	private TImages(String path) {
		this.path = path;

	}

	

	@Override
	public InputStream inputStream() throws IOException {
		return ResourceFinder.getResourceAsStream(path);
	}

	@Override
	public ImageData imageData() throws IOException {
		// try-with-resources closes the stream once ImageData has read it, even when decoding
		// throws.
		try (InputStream in = inputStream()) {
			return new ImageData(in);
		}
	}

	@Override
	public ImageDescriptor imageDescriptor() throws IOException {
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();

		// The first call decodes the file and stores a descriptor under the constant's name, and
		// later calls reuse it.
		if (imageRegistry.getDescriptor(toString()) == null) {
			imageRegistry.put(toString(), ImageDescriptor.createFromImageData(imageData()));
		}
		return imageRegistry.getDescriptor(toString());
	}

	@Override
	public Image image() {
        final ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
        if (imageRegistry.getDescriptor(toString()) == null) {
            try {
                imageRegistry.put(toString(), ImageDescriptor.createFromImageData(imageData()));
            } catch (IOException e) {
                // A missing or unreadable file is reported in a dialog and gives null instead of
                // an exception.
                ExceptionHandler.showDialog(e);
                return null;
            }
            
        }
		// The registry builds the Image from the stored descriptor and owns it, so callers must
		// not dispose it.
		return imageRegistry.get(toString());
	}

	@Override
	public String path() {
		return new String(path);
	}


	@Override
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

/*
 * Enumerates the larger packaged images and offers the same stream, image data, descriptor and
 * image accessors as the icon enum, reading files through this package's ResourceFinder.
 * Descriptors and SWT images are cached in the global JFace registry keyed by constant name, such
 * as SCREEN_OUT, so each file is decoded once per run and then shared.
 */
package com.teldenex.application.extension;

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
 * enum typing the Images stored inside jar
 * 
 * 
 */
public enum TImage implements ImageStream{

	
	SCREEN_OUT("images/screen_out.png"), //$NON-NLS-1$
	SCREEN_OUT_PROCYON("images/screen_out_procyon.png"), //$NON-NLS-1$
	ADVERT_PROCYON("images/advert_procyon.png") //$NON-NLS-1$
	;
	private final String path;

	private TImage(String path) {
		this.path = path;
	}

	@Override
	public InputStream inputStream() throws IOException {
		// ResourceFinder logs a warning and then throws IOException when the path is not on the
		// classpath, so a missing image surfaces here as an exception.
		return ResourceFinder.getResourceAsStream(this.path);

	}

	@Override
	public ImageData imageData() throws IOException {
		InputStream is = inputStream();
		if ( is != null )
		 {
		// The finally block closes the stream whether decoding succeeds or throws.
		try {
			return new ImageData(is);
		} finally {
			is.close();
		}
		} else 
		 {
		return null;
			}
	}

	@Override
	public ImageDescriptor imageDescriptor() throws IOException {
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
		// Only the first request decodes the file; later requests return the descriptor already
		// registered under the constant name.
		if (imageRegistry.getDescriptor(this.toString()) == null) {
			imageRegistry.put(this.toString(),
					ImageDescriptor.createFromImageData(imageData()));
		}
		return imageRegistry.getDescriptor(this.toString());
	}

	@Override
	public Image image() {
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
		if (imageRegistry.getDescriptor(this.toString()) == null) {
			try {
				imageRegistry.put(this.toString(),
						ImageDescriptor.createFromImageData(imageData()));

			} catch (IOException e) {
				// A read failure is shown to the user and null is returned, so callers of image()
				// must accept a null image.
				ExceptionHandler.showDialog(e);
				return null;
			}
		}

		return imageRegistry.get(this.toString());

	}
	
	@Override
	public String path(){
		return new String(path);
	}

	@Override
	public java.awt.Image getAWTImage(){
		try {
			// The stream is closed in finally; on IOException the error is printed, shown in a
			// dialog and null is returned, and ImageIO.read also yields null for unrecognised
			// formats.
			InputStream is = inputStream();
			try {
				return ImageIO.read(is);
			} finally {
				if (is != null) {
					is.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e,e.getMessage());
			return null;
		}		
	}
}

/*
 * Lists the configuration UI's images, each tied to a classpath resource path, and offers them as
 * streams, SWT image data, JFace descriptors, cached SWT images or AWT images. Streams come from
 * the resource finder. Descriptors and images are cached in the shared JFace image registry under
 * the constant's name, so each is decoded from its resource only once.
 */
package com.teldenex.ui.planning.config.resources;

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
	
	PRECISION("images/precision.png"),
	PLANNING_HORIZON("images/planning_horizon.png"),
	LINE("images/line.png"),
	/**
	 * The path is read from the localized messages bundle rather than written here.
	 */
	SCHEDULE_ACTIVE(Messages.TImage_shcedule_button),
	MULTI_SOLUTION_ACTIVE("images/multi_solution_button.png"),
	GRAPHICAL_BUTTON("images/discbtn.png"),
	NUMERICAL_BUTTON("images/numbersbtn.png")
	;

	private final String path;

	private TImage(final String path) {
		this.path = path;
	}
	
	/**
	 * @see com.teldenex.ui.planning.config.resources.ImageStream#inputStream()
	 */
	public InputStream inputStream() throws IOException {
		return ResourceFinder.getResourceAsStream(path);
	}

	/**
	 * @see com.teldenex.ui.planning.config.resources.ImageStream#imageData()
	 */
	public ImageData imageData() throws IOException {
		// The stream is closed once decoding ends, also when decoding fails.
		try (InputStream in = inputStream()) {
			return new ImageData(in);
		}
	}

	/**
	 * @see com.teldenex.ui.planning.config.resources.ImageStream#imageDescriptor()
	 */
	public ImageDescriptor imageDescriptor() throws IOException {
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
		// A descriptor is registered only the first time; later calls read it back from the
		// registry.
		if (imageRegistry.getDescriptor(toString()) == null) {
			imageRegistry.put(toString(), ImageDescriptor.createFromImageData(imageData()));
		}
		return imageRegistry.getDescriptor(toString());
	}

	/**
	 * @see com.teldenex.ui.planning.config.resources.ImageStream#image()
	 */
	public Image image() {
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
		if (imageRegistry.getDescriptor(toString()) == null) {
			try {
				imageRegistry.put(toString(), ImageDescriptor.createFromImageData(imageData()));
			} catch (IOException e) {
				ExceptionHandler.showDialog(e);
				return null;
			}
		}
		return imageRegistry.get(toString());
	}

	/**
	 * @see com.teldenex.ui.planning.config.resources.ImageStream#path()
	 */
	public String path() {
		return new String(path);
	}

	@Override
  public java.awt.Image getAWTImage() {
    try {
      try (InputStream in = inputStream()) {
        // ImageIO.read returns null when no installed reader can decode the stream.
        return ImageIO.read(in);
      }
    } catch (IOException e) {
      e.printStackTrace();
      ExceptionHandler.showDialog(e,e.getMessage());
    }
    return null;
  }
}

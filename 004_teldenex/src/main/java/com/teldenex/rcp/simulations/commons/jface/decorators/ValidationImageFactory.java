package com.teldenex.rcp.simulations.commons.jface.decorators;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Fábrica para poder construir imágenes compuestas.
 * 
 */
public class ValidationImageFactory {

	/**
	 * Created on the first getInstance call and shared by all callers, together with its image
	 * cache.
	 */
	private static ValidationImageFactory instance;

	private final Map<String, Image> validationImageList = new HashMap<String, Image>();

	private ValidationImageFactory() {
		// Nothing to do here
	}

	public static ValidationImageFactory getInstance() {
		if (instance == null) {
			instance = new ValidationImageFactory();
		}
		return instance;
	}

	/**
	 * Método que administra las imágenes compuestas generadas.
	 * 
	 * Monta la imagen compuesta que tendrá el posible mensaje de validación y
	 * la guarda para reutilizarla.
	 * 
	 * @return Imagen compuesta por baseImage y overlayImage
	 */
	public Image getImage(final Image baseImage, final Image overlayImage) {
		// Both images must be non-null. The key joins the toString of each image, so the same pair
		// always returns the same cached composite.
		final String imageID = new StringBuilder(baseImage.toString()).append("#")
				.append(overlayImage.toString()).toString();
		Image validationImage = validationImageList.get(imageID);
		if (validationImage == null) {
			validationImage = new ValidationImage(baseImage, overlayImage).getImage();
			// The cached image is shared by every caller asking for the same pair. Disposing it
			// would hand a disposed image to later callers.
			validationImageList.put(imageID, validationImage);
		}
		return validationImage;
	}

	class ValidationImage extends CompositeImageDescriptor {

		private final Image baseImage;
		private final Image overlayImage;

		/**
		 * Este método devuelve el tamaño de la imagen generada
		 */
		@Override
		protected Point getSize() {
			// The composite takes the size of the base image. An overlay larger than the base
			// starts at a negative offset.
			final Rectangle bounds = baseImage.getBounds();
			return new Point(bounds.width, bounds.height);
		}

		@Override
		protected void drawCompositeImage(final int width, final int height) {
			// add overlay image
			if (overlayImage != null) {
				final Rectangle bounds = overlayImage.getBounds();
				// Places the overlay in the bottom-right corner. Example: a 16x16 base and a 7x8
				// overlay give (9, 8).
				final Point p = new Point(width - bounds.width, height - bounds.height);
				if (baseImage != null) {
					ImageData baseImageData = baseImage.getImageData();
					baseImageData = baseImageData == null ? DEFAULT_IMAGE_DATA : baseImageData;
					// Pixel value 0 of the base image is drawn as transparent.
					baseImageData.transparentPixel = 0;
					ImageData overlayImageData = overlayImage.getImageData();
					overlayImageData = overlayImageData == null ? DEFAULT_IMAGE_DATA
							: overlayImageData;

					drawImage(baseImageData, 0, 0);
					drawImage(overlayImageData, p.x, p.y);
				}
			}
		}

		private Image createdImage;

		/**
		 * @param baseImage
		 * @param overlayImage
		 */
		public ValidationImage(final Image baseImage, final Image overlayImage) {
			super();
			this.baseImage = baseImage;
			this.overlayImage = overlayImage;
		}

		/**
		 * @return Devuelve o genera la imagen compuesta
		 */
		public Image getImage() {
			// The image is created once per descriptor and then reused.
			if (createdImage == null) {
				createdImage = createImage();
			}
			return createdImage;
		}

	}
}

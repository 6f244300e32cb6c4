/*
 * Holds a fixed pair of images for an options tool item: the up one while its options are shown,
 * the down one while all are hidden.
 */
package com.teldenex.rcp.simulations.commons.widgets;

import org.eclipse.swt.graphics.Image;

public class OptionsToolItemImages implements IOptionsToolItemImages {
	private final Image upImage;
	private final Image downImage;

	public OptionsToolItemImages(final Image upImage, final Image downImage) {
		this.upImage = upImage;
		this.downImage = downImage;
	}

	@Override
	public Image getDownImage() {
		return downImage;
	}

	@Override
	public Image getUpImage() {
		return upImage;
	}
}

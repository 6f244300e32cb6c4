package com.teldenex.rcp.simulations.ui.chart.fill;

/**
 * Fill drawn from an image located by a URL string.
 */
public interface ImageFill extends FillType {

	/** URL of the image used, as a String */
	public String getImageURLString();

}

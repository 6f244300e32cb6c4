package com.teldenex.rcp.simulations.licencing.gui.activation.model;

/**
 * End User License Agreement of the product.
 */
public interface ILicenseEULAModel {

	/**
	 * @return the agreement text, shown in a browser
	 */
	String getLicenseEULA();

	String getOfflineCode();
}

package com.teldenex.ui.omniplan.in.wizard;

/**
 * Common interface for the Wizard pages. Each page on the import wizard needs
 * to use the same model to ensure consistency during the import process.
 *
 */
public interface OmniplanImportPage {

	/**
	 * Sets the model for the page
	 */
	public void setModel(OmniplanImportModel model);
}

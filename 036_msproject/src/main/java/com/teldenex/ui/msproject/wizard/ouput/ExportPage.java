package com.teldenex.ui.msproject.wizard.ouput;

/**
 * Implemented by export wizard pages so the wizard can hand each of them the shared ExportModel.
 */
public interface ExportPage
{
	/**
	 * Set the model
	 *
	 * @param model The model
	 */
	void setModel( ExportModel model );
}

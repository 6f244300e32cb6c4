package com.teldenex.ui.xml.export.wizard;

import com.teldenex.rcp.simulations.commons.xml.XMLExportModel;

/**
 * Implemented by pages that receive the wizard's shared model each time they are shown.
 */
public interface XMLExportPage {
	
	/**
	* Sets wizard model to page
	* @param model wizard model
	*/
	public void setModel(XMLExportModel model);
}

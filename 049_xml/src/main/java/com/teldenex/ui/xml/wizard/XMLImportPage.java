/*
 * Implemented by wizard pages that receive the shared XML import model.
 */
package com.teldenex.ui.xml.wizard;

import com.teldenex.rcp.simulations.commons.xml.XMLImportModel;

public interface XMLImportPage {
	public void setModel(XMLImportModel importModel);
}

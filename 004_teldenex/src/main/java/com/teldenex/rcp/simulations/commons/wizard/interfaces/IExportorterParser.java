package com.teldenex.rcp.simulations.commons.wizard.interfaces;

import com.teldenex.rcp.simulations.commons.wizard.data.ImporterStructure;
import com.teldenex.rcp.simulations.commons.wizard.data.common.IEObject;

/**
 * <b>IExportorterParser</b> <br />
 */
public interface IExportorterParser<T extends IEObject, R extends IEObject> {

	/**
	 * Parses the data to export.
	 */
	void execute() throws Exception;

	/**
	 * Returns an {@link ImporterStructure} that contains the data to export.
	 *  
	 * @return an {@link ImporterStructure}
	 */
	ImporterStructure<T, R> getDataToExport();
}

package com.teldenex.rcp.simulations.commons.wizard.interfaces;

import com.teldenex.rcp.simulations.commons.wizard.data.ImporterStructure;
import com.teldenex.rcp.simulations.commons.wizard.data.common.IEObject;

/**
 * <b>IImporterParser</b> <br />
 */
public interface IImporterParser<T extends IEObject, R extends IEObject> {

	/**
	 * Returns an {@link ImporterStructure} that contains the imported data.
	 *  
	 * @return an {@link ImporterStructure}
	 */
	ImporterStructure<T, R> getImportedData() throws Exception;
}

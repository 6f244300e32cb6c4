package com.teldenex.rcp.simulations.commons.wizard.interfaces;

import com.teldenex.rcp.simulations.commons.wizard.data.ImportDataList;
import com.teldenex.rcp.simulations.commons.wizard.data.common.IEObject;

/**
 * <b>IImporterReader</b> <br />
 */
public interface IImporterReader<T extends IEObject> {

	/**
	 * Reads the data to import and stores it into the given list.
	 * <br />
	 * @param importDatas the {@link ImportDataList} that holds the data to import.
	 */
	void readData(ImportDataList<T> importDatas) throws Exception;
}

/*
 * Builds one ImportDataList for each non-null reader taken from an ImporterDataReader and drives
 * their reading. If a reader is null, its list stays null, and the matching read method logs a
 * warning and returns instead of throwing. readAllData reads resources first and then tasks. An
 * exception from either is logged and rethrown, so a failure in resources means tasks are not
 * read.
 */
package com.teldenex.rcp.simulations.commons.wizard.data;

import com.teldenex.rcp.simulations.commons.wizard.data.common.IEObject;
import com.teldenex.rcp.simulations.commons.wizard.interfaces.IImporterReader;

import org.apache.log4j.Logger;

/**
 * Basic structures;
 *
 */
public abstract class ImporterStructure<T extends IEObject, R extends IEObject> {

	private static Logger logger = Logger.getLogger(ImporterStructure.class);
	protected IImporterReader<T> taskReader;
	protected IImporterReader<R> resourceReader;
	private ImportDataList<T> tasksList;
	private ImportDataList<R> resourceList;

	/**
	 * The readers are fetched only here, so later changes to the ImporterDataReader do not reach
	 * this instance or its lists.
	 */
	public ImporterStructure(
			ImporterDataReader<T, R> reader) {
		taskReader = reader.getTaskReader();
		resourceReader = reader.getResourceReader();

		if (taskReader != null) {
			tasksList = new ImportDataList<T>(taskReader);
		}
		if (resourceReader != null) {
			resourceList = new ImportDataList<R>(resourceReader);
		}
	}

	public void readTasks() throws Exception {
		try {
			if (tasksList != null) {
				tasksList.readData();
			}
			else
			{
				logger.warn("Task list is null");
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			// Rethrowing after logging passes the failure on, and readAllData then logs the same
			// message a second time.
			throw e;
		}
	}

	public void readRessources() throws Exception {
		try {
			if (resourceList != null) {
				resourceList.readData();
			}
			else
			{
				logger.warn("Resource list is null");
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public void readAllData() throws Exception {
		try {
			readRessources();
			readTasks();
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public ImportDataList<T> getTaskList() {
		return tasksList;
	}

	public ImportDataList<R> getResourceList() {
		return resourceList;
	}
}

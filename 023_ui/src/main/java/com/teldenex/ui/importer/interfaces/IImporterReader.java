/*
 * Declares reads of tasks, resources, schedule and general data from an ImporterStructure, each
 * given a global value string.
 */
package com.teldenex.ui.importer.interfaces;

import com.teldenex.ui.importer.data.ImporterStructure;

public interface IImporterReader {
	public void readTasks(ImporterStructure st, String globalValue, String tasksGlobalValue) throws Exception;
	
	public void readResources(ImporterStructure st, String globalValue, String resGlobalValue) throws Exception;
	
	public void readSchedule(ImporterStructure st, String globalValue) throws Exception;
	
	/**
	 * OmniPlanGeneralData.readData calls this with a fixed global value.
	 */
	public void readGeneralData(ImporterStructure st, String globalValue) throws Exception;
}

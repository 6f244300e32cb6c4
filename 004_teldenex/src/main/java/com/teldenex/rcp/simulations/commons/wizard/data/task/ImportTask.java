/*
 * Task data for import that adds nothing to TaskData and always needs an explicit id.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.task;

public class ImportTask extends TaskData implements IImportTask {

	public ImportTask(String taskId, String taskName) {
		super(taskId, taskName);
	}

}

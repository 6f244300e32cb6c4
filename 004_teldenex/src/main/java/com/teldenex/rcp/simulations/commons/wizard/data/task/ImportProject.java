/*
 * ImportTask subclass that adds nothing beyond its two-argument constructor.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.task;

public class ImportProject extends ImportTask implements IImportTask {

	public ImportProject(String taskId, String taskName) {
		super(taskId, taskName);
	}

}

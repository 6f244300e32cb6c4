/*
 * Task data for export; the one-argument constructor sets the id to the text "0".
 */
package com.teldenex.rcp.simulations.commons.wizard.data.task;

public class ExportTask extends TaskData implements IExportTask {

	public ExportTask(String taskName) {
		super("0", taskName);
	}

	public ExportTask(String taskId, String taskName) {
		super(taskId, taskName);
	}

}

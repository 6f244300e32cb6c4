/*
 * Marker interface that adds nothing to ITaskData; ExportTask implements it.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.task;

public interface IExportTask extends ITaskData {

}

/*
 * Marker interface that adds nothing to ITaskData; ImportTask implements it.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.task;

public interface IImportTask extends ITaskData {

}

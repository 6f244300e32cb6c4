/*
 * Looks up an output manager for each task by id, and exposes a validation manager.
 */
package com.teldenex.managers.output;

import com.teldenex.managers.ValidationManager;

public interface OutputPlannerManager {

  OutputSingleTaskManager getSingleTaskManager(final String taskId);

  ValidationManager getValidationManager();


}

/*
 * Recorded user action that also names the project task involved.
 */
package com.teldenex.rcp.simulations.model.services.user;

import com.teldenex.rcp.simulations.model.services.task.ProjectTask;

public interface RecordedProjectAction extends RecordedAction{

	ProjectTask getProject();
}

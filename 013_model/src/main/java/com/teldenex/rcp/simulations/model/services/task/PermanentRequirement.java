/*
 * A requirement whose owner is exposed as a project task rather than a task.
 */
package com.teldenex.rcp.simulations.model.services.task;

public interface PermanentRequirement extends AbstractRequirement {

	ProjectTask getProject();

}

/*
 * Holds a requirement for a delete command; execute still validates it through the rules enforcer,
 * but no model data changes, and the texts come from the task message bundle.
 */
package com.teldenex.biz.command.task;

import com.teldenex.biz.command.NonExecutableCommand;
import com.teldenex.biz.model.requirement.ModelRequirement;

public class DeleteRequirement extends NonExecutableCommand {

	private final ModelRequirement req;

	public DeleteRequirement(ModelRequirement req) {
		this.req = req;
	}

	@Override
	public String getName() {
		return Messages.getString("DeleteRequirement.name"); //$NON-NLS-1$
	}

	public ModelRequirement getRequirement() {
		return req;
	}

	@Override
	public String getFailureMessage() {
		return Messages.getString("DeleteRequirement.invalidity"); //$NON-NLS-1$
	}
}

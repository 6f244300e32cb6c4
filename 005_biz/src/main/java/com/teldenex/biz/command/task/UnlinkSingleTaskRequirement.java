/*
 * Holds a single task and a requirement for an unlink command that changes no model data when run.
 * Its name and failure text insert the task's name into a bundle template.
 */
package com.teldenex.biz.command.task;

import com.teldenex.biz.command.NonExecutableCommand;
import com.teldenex.biz.model.requirement.ModelRequirement;
import com.teldenex.biz.task.ModelSingleTask;

public class UnlinkSingleTaskRequirement extends NonExecutableCommand {

	private final ModelSingleTask singleTask;
	private final ModelRequirement requirement;

	public UnlinkSingleTaskRequirement(ModelSingleTask singleTask, ModelRequirement requirement) {
		this.singleTask = singleTask;
		this.requirement = requirement;
	}

	@Override
	public String getName() {
		// The task's name replaces <%1>, e.g. a template "Unlink <%1>" and task "T1" give "Unlink
		// T1"; a null task name throws NullPointerException.
		return fillMessage(Messages.getString("UnlinkSingleTaskRequirement.name"), singleTask.getName()); //$NON-NLS-1$
	}

	public ModelSingleTask getSingleTask() {
		return singleTask;
	}

	public ModelRequirement getRequirement() {
		return requirement;
	}

	@Override
	public String getFailureMessage() {
		return fillMessage(Messages.getString("UnlinkSingleTaskRequirement.fail"), singleTask.getName()); //$NON-NLS-1$
	}
}

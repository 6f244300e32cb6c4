/*
 * Holds a single task and a new progress rate as a double; running it validates through the rules
 * enforcer but does not change the task.
 */
package com.teldenex.biz.command.task;

import com.teldenex.biz.command.NonExecutableCommand;
import com.teldenex.biz.task.ModelSingleTask;

public class SetSingleTaskProgressRate extends NonExecutableCommand {

	private final double newProgress;
	private final ModelSingleTask task;

	/**
	 * The first argument, despite its parameter name, is the single task.
	 */
	public SetSingleTaskProgressRate(ModelSingleTask requirement, double newProgressRate) {
		this.task = requirement;
		this.newProgress = newProgressRate;
	}

	public double getNewProgress() {
		return newProgress;
	}

	public ModelSingleTask getSingleTask() {
		return task;
	}

	@Override
	public String getName() {
		return Messages.getString("SetSingleTaskProgressRate.name"); //$NON-NLS-1$
	}

	@Override
	public String getFailureMessage() {
		return Messages.getString("SetSingleTaskProgressRate.fail"); //$NON-NLS-1$
	}

}

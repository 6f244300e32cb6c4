/*
 * Holds a single task and a Joda Duration; running it validates through the rules enforcer and
 * changes nothing, since executeCommand is inherited from NonExecutableCommand.
 */
package com.teldenex.biz.command.task;

import com.teldenex.biz.command.NonExecutableCommand;
import com.teldenex.biz.task.ModelSingleTask;

import org.joda.time.Duration;

public class SetSingleTaskDuration extends NonExecutableCommand {

	private final Duration duration;
	private final ModelSingleTask task;

	/**
	 * The first argument, despite its parameter name, is the single task.
	 */
	public SetSingleTaskDuration(ModelSingleTask requirement, Duration newDuration) {
		this.task = requirement;
		this.duration = newDuration;
	}

	public Duration getDuration() {
		return duration;
	}

	public ModelSingleTask getSingleTask() {
		return task;
	}

	@Override
	public String getName() {
		return Messages.getString("SetSingleTaskDuration.name"); //$NON-NLS-1$
	}

	@Override
	public String getFailureMessage() {
		return Messages.getString("SetSingleTaskDuration.fail"); //$NON-NLS-1$
	}

}

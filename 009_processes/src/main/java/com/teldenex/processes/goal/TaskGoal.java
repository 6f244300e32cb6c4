/*
 * Ties a date or duration goal to a task: the goal counts as reached only when the task is
 * complete, was not completed by infinite capacity, and was within target.
 */
package com.teldenex.processes.goal;

import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class TaskGoal extends AbstractGoal {

	private AbstractProcessTask task = null;

	public TaskGoal(AbstractProcessTask task, long valueTraget, TypeGoal typeGoal) {

		super(valueTraget, typeGoal);
		this.task = task;
	}

	@Override
	public boolean isGoalReached() {

		boolean result = false;

		// A task completed by infinite capacity never meets its goal, whatever its dates.
		if (task.isComplete() && (!task.isCompletedByInfiniteCapacity()) && isGoalReached) {

			result = true;
		}

		return result;
	}

	public AbstractProcessTask getTask() {
		return task;
	}

	public void setTask(AbstractProcessTask task) {
		this.task = task;
	}

}

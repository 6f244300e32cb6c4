/*
 * Ties a date or duration goal to a project: the goal counts as reached only when the project is
 * completed and the last calculation was within target.
 */
package com.teldenex.processes.goal;

import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.processes.project.AbstractProcessProject;

public class ProjectGoal extends AbstractGoal {

	private AbstractProcessProject project = null;

	public ProjectGoal(AbstractProcessProject project, long valueTraget, TypeGoal typeGoal) {
		super(valueTraget, typeGoal);

		this.project = project;

	}

	public AbstractProcessProject getProject() {
		return project;
	}

	public void setProject(AbstractProcessProject project) {
		this.project = project;
	}

	@Override
	public boolean isGoalReached() {

		boolean result = false;

		// project is dereferenced here, so it must be set before this is called.
		if (project.isCompleted() && isGoalReached) {

			result = true;
		}

		return result;
	}

}

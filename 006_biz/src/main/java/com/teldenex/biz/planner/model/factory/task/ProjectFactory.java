package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.planner.model.data.ProjectActivity;
import com.teldenex.biz.task.IProject;

public abstract class ProjectFactory {

	/**
	 * Create a ProjectActivity matching the requested project.
	 * 
	 * @param project The project to process.
	 * @param index The index of the activity in the scheduling model.
	 * 
	 * @return The project activity.
	 */
	static ProjectActivity createProjectActivity(IProject project, int index) {
		// For example, the task at position 2 in the input list gets the id "P-2". The name is
		// copied from the project.
		ProjectActivity pa = new ProjectActivity("P-" + index);
		pa.setName(project.getName());
		return pa;
	}

}

/*
 * Holds the project folder whose subtree the task export writes; only code in this package can
 * read it.
 */
package com.teldenex.ui.msproject.out;

import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;

public class TaskOptions {
	private final ProjectFolder rootProjectFolder;

	public TaskOptions(ProjectFolder rootProjectFolder) {
		this.rootProjectFolder = rootProjectFolder;
	}
	
	ProjectFolder getRootProjectFolder(){
		return rootProjectFolder;
	}
}

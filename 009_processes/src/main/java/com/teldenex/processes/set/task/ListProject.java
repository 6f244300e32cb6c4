package com.teldenex.processes.set.task;

import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.project.AbstractProcessProject;
import com.teldenex.processes.project.Project;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.HashMap;

/**
 * Set of All planning
 */
public class ListProject extends HashMap<IProject, AbstractProcessProject> {

	/**
	 * Deallocate and clean all planning
	 */
	public void terminate() {
		// Each project is terminated before the map is cleared, so no project is left registered
		// after it has been released.
		for (AbstractProcessProject p : this.values()) {
			if (p != null) {
				p.terminate();
				p = null;
			}
		}
		this.clear();
	}

	/**
	 * Add a tasks in the planning
	 */
	public boolean addTask(AbstractProcessTask t) {
		boolean result = false;
		IProject clientProject = null;
		clientProject = t.getClientProject();

		AbstractProcessProject project = null;
		// Tasks without a client project join no project and keep no project reference.
		if (clientProject != null) {
			AbstractProcessProject p = null;

			// Search
			p = this.get(clientProject);
			if (p != null) {
				if (p.getClientProject().equals(clientProject)) {
					project = p;
				}
			}

			// Add if didn't find
			if (project == null) {
				// A Project is created and registered the first time a client project is seen;
				// later tasks with an equal client project join it.
				project = new Project(clientProject);
				this.put(clientProject, project);
			}

			// Add task to the planning
			project.addTask(t);
			t.setProject(project);
		}

		return result;
	}
}

/*
 * Holds a set of projects keyed by project ID, under an ID that ClusterManager uses to list each
 * cluster only once.
 */
package com.teldenex.processes.cluster;

import com.teldenex.processes.facade.task.IProject;

import java.util.HashMap;
import java.util.Map;

public class ClusterProject {

	private String uniqueID = "";
	private Map<String, IProject> mapProject = null;

	public ClusterProject() {
		// The ID is the default Object.toString text, which is based on the class name and the
		// identity hash code.
		uniqueID = this.toString();
		mapProject = new HashMap<String, IProject>();
	}

	public void terminate() {
		this.uniqueID = null;

		if (mapProject != null) {
			mapProject.clear();
		}
		mapProject = null;
	}

	public String getUniqueID() {
		return uniqueID;
	}

	/**
	 * Adding an ID that is already present replaces its project, so repeated merges do not
	 * duplicate members.
	 */
	public void addProject(String idProject, IProject clientProject) {
		this.mapProject.put(idProject, clientProject);
	}

	public Map<String, IProject> getMapProject() {
		return mapProject;
	}
}

/*
 * Client project carrying only a name, which also serves as its unique ID; goals, required profile
 * and task list all return null.
 */
package com.teldenex.processes.project;

import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.facade.task.TypeGoal;

import java.util.List;
import java.util.Map;

/**
 * Fictitious Client Project.
 * Has no goals, no required profile and no tasks.
 */
public class ClientFictitiousProject implements IProject {

	private String name = "";

	public ClientFictitiousProject(String name) {
		super();
		this.name = name;
	}
	
	/**
	 * Returning null makes Project.createGoals skip goal creation, so a project wrapping this has
	 * no goal.
	 */
	public Map<TypeGoal, Long> getGoals() {
		return null;
	}

	public String getName() {
		return name;
	}

	public String getUniqueID() {
		return this.getName();
	}

	public IProfile getRequiredPermanentProfile() {
		return null;
	}

	public List<ITaskProcess> getListTask() {
		return null;
	}
	
}

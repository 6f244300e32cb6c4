/*
 * Describes a project: its identity, goals keyed by TypeGoal, a required permanent profile and its
 * list of ITaskProcess. ITask.getProject refers back to this type.
 */
package com.teldenex.processes.facade.task;

import com.teldenex.processes.facade.profile.IProfile;

import java.util.List;
import java.util.Map;

public interface IProject {

	public String getUniqueID();
	public String getName();
	public Map<TypeGoal, Long> getGoals();
	public IProfile getRequiredPermanentProfile();
	public List<ITaskProcess> getListTask();
}

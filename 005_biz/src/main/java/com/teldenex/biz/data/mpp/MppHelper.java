/*
 * Declares the factory operations that turn parsed project data into domain model objects:
 * resources, projects, the kinds of task, requirements, achievement tracking and schedules. As an
 * interface it holds no state, and how each object is built is left to implementations.
 */
package com.teldenex.biz.data.mpp;

import com.teldenex.biz.model.progress.IResourceAchievementCluster;
import com.teldenex.biz.model.requirement.ModelResourceRequirement;
import com.teldenex.biz.model.resource.IResource;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.task.ModelMilestone;
import com.teldenex.biz.task.ModelProject;
import com.teldenex.biz.task.ModelProjectFolder;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelTaskGroup;
import com.teldenex.commons.unit.time.TimeUnit;

public interface MppHelper {

	// Resource
	public IResource createResource(String name , double baseFactor);

	// Project
	public ModelProject createProject(String name);

	// Task
	public ModelProjectFolder createProjectFolder(String name);
	public ModelTaskGroup createTaskGroup();
	public ModelMilestone createMilestone();
	public ModelSingleTask createSingleTask();

	// Achievement
	public ModelResourceRequirement createRequirement(ModelSingleTask task, double productivity, IResource resource);
	public ModelResourceRequirement createResourceRequirement(ModelSingleTask task);
	public IResourceAchievementCluster createResourceAchievementCluster(TimeUnit unit);	
	public ModelSchedule createSchedule(String name, double[] ids);
}

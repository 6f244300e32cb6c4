package com.teldenex.biz.data.mpp;

import com.teldenex.biz.model.progress.IResourceAchievementCluster;
import com.teldenex.biz.model.requirement.ModelResourceRequirement;
import com.teldenex.biz.model.resource.IResource;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.task.IMilestone;
import com.teldenex.biz.task.IProject;
import com.teldenex.biz.task.IProjectFolder;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.task.ITaskGroup;
import com.teldenex.commons.unit.time.TimeUnit;

/**
 * Helper interface used to create the necessary components 
 * of your choice for the import. 
 *
 */
public interface MppHelper {
	
	/**
	 * Creates a new resource.
	 * @param resourceName The MS Project resource name.
	 * @param value The current value of the resource.
	 * @return A Planning Force resource.
	 */
	public IResource createResource(String resourceName, double value);

	/**
	 * Creates a new project.
	 * @param name The MS Project root task name.
	 * @return A Planning Force project.
	 */
	public IProject createProject(String name);

	
	/**
	 * Creates a new project folder.
	 * @param name The MS Project task name.
	 * @return A Planning Force project folder.
	 */
	public IProjectFolder createProjectFolder(String name);

	/**
	 * Creates a new task group.
	 * @return A Planning Force task group.
	 */
	public ITaskGroup createTaskGroup();
	
	/**
	 * Creates a new milestone.
	 * @return A Planning Force milestone.
	 */
	public IMilestone createMilestone();
	
	/**
	 * Creates a new single task.
	 * @return A Planning Force single task.
	 */
	public ISingleTask createSingleTask();
	
	/**
	 * Creates a new requirement.
	 * @param task The corresponding task owner.
	 * @param value The quantity to set in the requirement.
	 * @param resource The corresponding resource linked to the requirement.
	 * @return A Planning Force requirement.
	 */
	public ModelResourceRequirement createRequirement(ISingleTask task, double value, IResource resource);

	/**
	 * Creates a new resource requirement
	 * @param task The corresponding task owner.
	 * @return A Planning Force resource requirement.
	 */
	public ModelResourceRequirement createResourceRequirement(ISingleTask task);
	
	/**
	 * Creates a new achievement cluster.
	 * @param timeUnit The corresponding time unit.
	 * @return A Planning Force resource achievement cluster.
	 */
	public IResourceAchievementCluster createResourceAchievementCluster(final TimeUnit timeUnit);

	/**
	 * Creates a new schedule to import.
	 * @param name The name of the schedule to set.
	 * @param scheduleData The schedule data.
	 * @return A Planning Force schedule.
	 */
	public ModelSchedule createSchedule(String name, double[] scheduleData);
	
}

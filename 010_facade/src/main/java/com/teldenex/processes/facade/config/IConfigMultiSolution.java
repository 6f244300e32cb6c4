package com.teldenex.processes.facade.config;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.PriorityTaskType;

import java.util.List;

/**
 * Configuration of one user-named solution for the multi-criteria planner. Task and profile
 * priorities come as lists, each type with its own direction. The scheduling direction, a project
 * to favour and the unblocking-resource priority are added to the goals and indicators of the base
 * interface.
 */
public interface IConfigMultiSolution extends IConfigOneSolution {

	/** Return the type of direction: Backward (makes the project ends as soon as possible), Forward (makes the project ends as late as possible) */
	ITypeDirection getTypeDirectionScheduler();	
	
	/** Return the PriorityType (project Priority or early date Priority */
	List<PriorityTaskType> getPriorityTaskType();

	/** Return if the compare is ascending or not */
	IDirection getPriorityTaskDirection(PriorityTaskType priorityTaskType);

	/** Return the PriorityProfileType (project Priority or early date Priority */
	List<PriorityProfileType> getPriorityProfileType();

	/** Return if the compare is ascending or not */
	IDirection getPriorityProfileDirection(PriorityProfileType priorityProfileType);

	/** Return the type of allocation granularity (hours or day) */
	TimeUnit getTypeAllocationGranularity();	
	
	/** Return the name of this solution */
	@Override
	String getName();
	
	/** Return the project to favour if known */
	IProject getProjectFavour();

	/** Return if the unblocking tasks has to be in priority */
	boolean getUnblockResourcePriority();
	
	

}

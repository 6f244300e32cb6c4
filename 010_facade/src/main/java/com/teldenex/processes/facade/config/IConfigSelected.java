package com.teldenex.processes.facade.config;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.task.PriorityTaskType;

import java.util.List;

/**
 * This interface is the external interface to plan each possibility for the
 * coefficient for the priority level selected by the user
 */
public interface IConfigSelected extends IConfigOneSolution {


	/** Return the PriorityTaskType */
	List<PriorityTaskType> getPriorityTaskType();

	/** Return the direction */
	IDirection getPriorityTaskDirection(PriorityTaskType priorityTaskType);

	/** Return the PriorityProfileType */
	List<PriorityProfileType> getPriorityProfileType();

	/** Return the direction */
	IDirection getPriorityProfileDirection(PriorityProfileType priorityProfileType);

	/** Return the name of this solution */
	@Override
	String getName();
	
}

package com.teldenex.processes.facade.config;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.PriorityTaskType;

import java.util.List;

/**
 * This interface is the external interface to plan each possibility for the
 * coefficient for the priority level for the listBestCombination selection
 */
public interface IConfigCombination extends IConfigOneSolution {

	/** Return the PriorityTaskType */
	PriorityTaskType getPriorityTaskType();

	/** Return the direction of the task priority */
	IDirection getPriorityTaskDirection();
	
	/** Return the PriorityProfileType list */
	List<PriorityProfileType> getPriorityProfileType();

	/** Return the direction of the given profile priority */
	IDirection getPriorityProfileDirection(PriorityProfileType priorityType);

	/** Return the type of allocation granularity (hours or day) */
	TimeUnit getTypeAllocationGranularity();
	
	/** Return the uniques Tasks of all Schedule */
	List<ITask> getListTask();

}

package com.teldenex.processes.facade.config;

import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeGoal;

import java.util.Map;

/**
 * This interface is the internal interface to the planner to calculate the preferences
 * of the user 
 */

public interface IConfigOneSolution {

	/** Return the name of this solution */
	String getName();
	
	/** Return the value of a specific Indicator (from the initial set of data !!!) */
	long getValueIndicator(TypeIndicatorSolution typeIndicator);

	/** Return the goals for each project (if specified by the user).
	 * If expressed, all the goals has to be returned
	 */
	Map<IProject, Map<TypeGoal, Long>> getProjectGoals();
	
	/** Return the goals for each task (if specified by the user).
	 * If expressed, all the goals has to be returned
	 */
	Map<ITask, Map<TypeGoal, Long>> getTaskGoals();
	
}

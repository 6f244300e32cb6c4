/*
 * Turns task and project goal targets into goal dates and margins relative to the task's earliest
 * allocable end date. A value of Long.MAX_VALUE means there is no usable goal.
 */
package com.teldenex.processes.task.data;

import com.teldenex.processes.goal.ProjectGoal;
import com.teldenex.processes.goal.TaskGoal;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class PriorityGoalData {
	
	/**
	 * All four values start at Long.MAX_VALUE, meaning there is no goal and no margin.
	 */
	private long dateGoalTask = Long.MAX_VALUE;
	private long dateGoalProject = Long.MAX_VALUE;

	private long marginTaskGoal = Long.MAX_VALUE;
	private long marginProjectGoal = Long.MAX_VALUE;
	
	public PriorityGoalData() {
		
	}

	public void updateData(TaskGoal taskGoal, ProjectGoal projectGoal, AbstractProcessTask task ){
	
		long goalTask = Long.MAX_VALUE;
		long goalProject = Long.MAX_VALUE;
				
		long earliestAllocableEndDate = Long.MAX_VALUE;
		 
		if( taskGoal != null) {
			goalTask = taskGoal.getValueTraget();
		}
	
		if( projectGoal != null) {
			goalProject = projectGoal.getValueTraget();
		}
	
		// This call must not be null-safe: a null task throws, while a null goal is simply treated
		// as absent.
		earliestAllocableEndDate = task.getEarliestAllocableEndDate();
		
		// A goal earlier than the earliest reachable end is dropped. With an earliest end of 100,
		// a target of 80 becomes Long.MAX_VALUE, while a target of 150 is kept.
		if( goalTask < earliestAllocableEndDate){ 
			goalTask = Long.MAX_VALUE;
		}

		if( goalProject < earliestAllocableEndDate){ 
			goalProject = Long.MAX_VALUE;
		}

		dateGoalTask = goalTask;
		dateGoalProject = goalProject;
		
		if( dateGoalTask < Long.MAX_VALUE ){
			// Margins are computed only for finite goals; a kept target of 150 against 100 gives a
			// margin of 50.
			marginTaskGoal = dateGoalTask-earliestAllocableEndDate;
		}

		if( goalProject < Long.MAX_VALUE ){
			marginProjectGoal = dateGoalProject-earliestAllocableEndDate;
		}

	}
	
	public long getDateGoalTask() {
		return dateGoalTask;
	}

	
	public long getMarginTaskGoal() {
		return marginTaskGoal;
	}

	public long getMarginProjectGoal() {
		return marginProjectGoal;
	}


	public void restoreValue() {
		// Resets the task goal date and both margins to the no-goal value.
		dateGoalTask = Long.MAX_VALUE;

		marginTaskGoal = Long.MAX_VALUE;
		marginProjectGoal = Long.MAX_VALUE;
	}

	public long getDateGoalProject() {
		return dateGoalProject;
	}
}

/*
 * Extends IScheduler with a list of plain ITask objects, whereas ISchedulerProcess lists
 * ITaskProcess.
 */
package com.teldenex.processes.facade.scheduler;

import com.teldenex.processes.facade.task.ITask;

import java.util.List;

public interface ISchedulerMargin extends IScheduler{

	public List<ITask> getTaskList(); 
	
}

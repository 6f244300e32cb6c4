/*
 * Base task shared by ITaskProcess: identity, owning project, type, duration bounds and date
 * limits. Its in and out ILinkTask lists connect it to predecessors and successors. The four
 * setters let a caller write the computed earliest and latest start and end dates back onto the
 * task.
 */
package com.teldenex.processes.facade.task;

import java.util.List;

public interface ITask {

	public IProject getProject();
	public String getName();
	public String getUniqueID();
	/**
	 * Dates are expressed as a number of milliseconds
	 */
	public long getLowerStartDate();
	public long getHigherEndDate();
	public long getConstraintEndDate();
	public TypeTask getTypeTask();
	public long getMinDuration();
	public long getMaxDuration();
	public List<ILinkTask> getTaskInLinks();
	public List<ILinkTask> getTaskOutLinks();
	public void setEarliestStartDate(long earliestStartDate);
	public void setLatestStartDate(long latestStartDate);
	public void setEarliestEndDate(long earliestEndDate);
	public void setLatestEndDate(long latestEndDate);
	
}

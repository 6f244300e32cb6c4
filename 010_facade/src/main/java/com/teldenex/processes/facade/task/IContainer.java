/*
 * Groups a list of ITask objects under one identifier with a minimum duration.
 */
package com.teldenex.processes.facade.task;

import java.util.List;

public interface IContainer {
	
	public List<ITask> getListTask();
	public String getUniqueID();
	public long getMinDuration();

}

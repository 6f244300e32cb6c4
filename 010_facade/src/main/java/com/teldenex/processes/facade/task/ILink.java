/*
 * Shared link fields: a TaskLink type, a weight in milliseconds and a progress rate with its flag.
 */
package com.teldenex.processes.facade.task;

import com.teldenex.commons.enums.TaskLink;

public interface ILink {

	public boolean isProgressRate();
	public double getProgressRate();
	public long getWeight(); //in millisecond
	public TaskLink getTypeLink();
	
}

/*
 * Holds one activity's scheduling result as plain mutable fields: an actual start and end, an
 * early start and end, and a late start and end, each a long, plus a task status and a project
 * status. Each setter only stores its value and each getter only returns it, with no check of
 * order or range.
 */
package com.teldenex.services.core.planner.result;

import com.teldenex.processes.facade.scheduler.AllocationStatus;

public class ActivityAllocation
{
	/**
	 * Every date stays 0 until its setter runs, so a 0 read back can also mean the date was never
	 * set.
	 */
	private long startDate = 0;
	private long endDate = 0;

	private long earlyStartDate = 0;
	private long earlyEndDate = 0;

	private long lateStartDate = 0;
	private long lateEndDate = 0;

	private AllocationStatus status = null;
	private AllocationStatus projectStatus = null;

	public void setStartDate(long date)
	{
		this.startDate = date;
	}

	public void setEndDate(long date)
	{
		this.endDate = date;
	}
	
	public void setLateStartDate(long date){
		this.lateStartDate = date;
	}
	
	public void setLateEndDate(long date){
		this.lateEndDate = date;
	}

	public void setEarlyStartDate(long date){
		this.earlyStartDate = date;
	}
	
	public void setEarlyEndDate(long date){
		this.earlyEndDate = date;
	}
	
	/**
	 * Stores the value that getStatus returns.
	 */
	public void setTaskStatus(AllocationStatus status)
	{
		this.status = status;
	}

	public void setProjectStatus(AllocationStatus status)
	{
		this.projectStatus = status;
	}

	public long getStartDate()
	{
		return this.startDate;
	}

	public long getEndDate()
	{
		return this.endDate;
	}

	public long getEarlyStartDate()
	{
		return this.earlyStartDate;
	}

	public long getEarlyEndDate()
	{
		return this.earlyEndDate;
	}

	public long getLateStartDate()
	{
		return this.lateStartDate;
	}

	public long getLateEndDate()
	{
		return this.lateEndDate;
	}

	public AllocationStatus getStatus()
	{
		return this.status;
	}

	public AllocationStatus getProjectStatus()
	{
		return this.projectStatus;
	}
}

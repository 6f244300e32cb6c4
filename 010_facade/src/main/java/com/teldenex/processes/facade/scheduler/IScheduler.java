package com.teldenex.processes.facade.scheduler;

public interface IScheduler {

	/**
	 * return the current date to start scheduling
	 */
	public long getStartDateProject();
	public long getEndDateProject();
	public void setCurrentTaskProcess(String idTask);
	public void setStartDateProject(long date);
	public void setEndDateProject(long date);
}

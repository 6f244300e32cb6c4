package com.teldenex.processes.facade.task;

public interface ILinkTask extends ILink {

	public ITask getPredecessor();
	public ITask getSuccessor();
	/**
	 * 
	 * @return true if tasks are inside one group
	 */
	public boolean isGroupLink();
	


}

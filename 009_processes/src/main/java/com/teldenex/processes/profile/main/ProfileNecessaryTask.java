package com.teldenex.processes.profile.main;

import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

/**
 * this class specialize the necessary profile object to a task
 * <b>ProfileNecessaryTask</b> class is a task necessary profile
 * @see AbstractProfileNecessary
 *
 */
public class ProfileNecessaryTask extends AbstractProfileNecessary {
	
	/**
	 * task associated to the necessary profile
	 */
	private AbstractProcessTask task = null;
	
	
	/**
	 * necessary profile constructor
	 * @param profile
	 * @param listRules
	 * @param factoryPoolObject
	 */
	public ProfileNecessaryTask(IProfile profile, List<AbstractPriorityProfile> listRules, FactoryPoolObject factoryPoolObject) {
		// The task is not set here; getTask returns null until setTask is called.
		super(profile, listRules, factoryPoolObject);
		
	}
	
	/**
	 * terminates the necessary profile
	 */
	@Override
	public void terminate() {
		
		// The parent resources are released first, then the task reference, so getTask returns
		// null after termination.
		super.terminate();
		
		this.task = null;
	}

	/**
	 * return the task attached to the necessary profile
	 * @return
	 */
	public AbstractProcessTask getTask() {
		return this.task;
	}

	/**
	 * set the task attached to the necessary profile
	 * @param task
	 */
	public void setTask(AbstractProcessTask task) {
		this.task = task;
	}
}

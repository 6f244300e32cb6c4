/*
 * A planner spy that records nothing: every method is empty, and the task list it returns is null.
 */
package com.teldenex.processes.diagnostic.spy;

import java.util.List;

/**
 *
 * <p>Description :</p>
 * Diagnostic of TaskPlanner
 * 
 */
public class NoPlannerSpy extends AbstractPlannerSpy {

	/**
	 * Constructor
	 */
	public NoPlannerSpy() {
	}

	@Override
	public void terminate() {
	}
	
	@Override
	public void addTask(String uniqueID) {
	}
	
	@Override
	public List<String> getListTask() {
		// Callers get null here, not an empty list.
		return null;
	}
}

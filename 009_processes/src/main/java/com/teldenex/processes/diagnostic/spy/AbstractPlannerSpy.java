/*
 * Declares the planner spy contract: record task IDs, list them, and release them on terminate.
 */
package com.teldenex.processes.diagnostic.spy;

import java.util.List;

/**
 *
 * <p>Description :</p>
 * Diagnostic of TaskPlanner
 *
 */
public abstract class AbstractPlannerSpy {

	public abstract void terminate();
	public abstract void addTask(String uniqueID);
	public abstract List<String> getListTask();

}

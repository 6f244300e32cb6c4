/*
 * A planner spy that keeps task IDs in call order in a linked list until terminate clears and
 * drops it.
 */
package com.teldenex.processes.diagnostic.spy;

import java.util.LinkedList;
import java.util.List;

/**
 *
 * <p>Description :</p>
 * Diagnostic of TaskPlanner
 * 
 */
public class PlannerSpy extends AbstractPlannerSpy {

	private List<String> listTask = null;

	/**
	 * Constructor
	 */
	public PlannerSpy() {
		listTask = new LinkedList<String>();
	}

	@Override
	public void terminate() {
		if(listTask != null){
			listTask.clear();
		}
		listTask = null;
	}

	@Override
	public void addTask(String uniqueID){
		// Duplicates are kept, and after terminate this throws NullPointerException because the
		// list is null.
		listTask.add(uniqueID);
	}
	
	@Override
	public List<String> getListTask(){
		return listTask;
	}
}

/*
 * Compares tasks with String.compareToIgnoreCase on their names, so "alpha" sorts before "Build";
 * null names throw NullPointerException.
 */
package com.teldenex.ui.diagnosis.results.controller.query;

import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.Comparator;

/**
 * Orders tasks by name, ignoring case.
 */
public class TaskComparator implements Comparator<Task> {

	@Override
	public int compare(Task t1, Task t2) {
		return t1.getName().compareToIgnoreCase(t2.getName());
	}
}

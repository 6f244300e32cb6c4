package com.teldenex.processes.comparator.task;

import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.Comparator;

/**
 * the mother class of any Comparator of ProcessTask objects
 *
 */
public abstract class AbstractComparatorTask implements Comparator<AbstractProcessTask> {
	
	/**
	 * Only the ordering is abstract; each subclass supplies its own tie-breakers after its main
	 * key.
	 */
	@Override
	public abstract int compare(AbstractProcessTask t1, AbstractProcessTask t2);
}

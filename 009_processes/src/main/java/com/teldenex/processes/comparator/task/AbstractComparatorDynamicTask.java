package com.teldenex.processes.comparator.task;

import com.teldenex.processes.priority.task.AbstractPriorityTask;

import java.util.List;

/**
 * the mother class of any customized comparator of ProcessTask objects, which allows to insert rules at runtime
 *
 */
public abstract class AbstractComparatorDynamicTask extends AbstractComparatorTask {

	/**
	 * delete the rules inserted by the user and disallow the use of the comparator
	 */
	public abstract void terminate();
	/**
	 * add a new <code>AbstractPriorityTask</code> object to the list of rules
	 * @param priorityRule the rule to add
	 */
	public abstract void addRule(AbstractPriorityTask priorityRule);
	/**
	 * create a clone comparator with the same list of rules
	 * @return the cloned comparator
	 */
	public abstract AbstractComparatorDynamicTask getCloneStructure();
	
	/**
	 * @return the list of rules to sort the ProcessTask objects
	 */
	public abstract  List<AbstractPriorityTask> getListRules();
}

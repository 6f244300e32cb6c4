package com.teldenex.processes.comparator.task;

import com.teldenex.processes.comparator.other.ToolComparator;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;
import java.util.List;

/**
 * the class that allows the comparison of ProcessTask objects with rules added during
 * the execution of the algorithm
 *
 */
public class CompDynamicSetTasks extends AbstractComparatorDynamicTask {

	/**
	 * Null only after terminate(); both constructors leave a non-null list, and addRule ignores
	 * new rules once it is null.
	 */
	private List<AbstractPriorityTask> listRules = null;


	/**
	 * create the comparator with a list of rules
	 * @param list the rules to apply for the ordering
	 */
	public CompDynamicSetTasks(List<AbstractPriorityTask> list) {
		if (list != null) {
			// The caller's list is kept, not copied, so later changes to it by the caller change
			// this ordering too.
			listRules = list;

		} else {
			listRules = new LinkedList<AbstractPriorityTask>();
		}
	}


	/**
	 * create the comparator without rules at the beginning
	 */
	public CompDynamicSetTasks() {
		if (listRules == null) {
			listRules = new LinkedList<AbstractPriorityTask>();
		}
	}



	/**
	 * set the list of rules to null to allow the garbage collector to delete
	 * it and make the comparator unusable
	 */
	@Override
	public void terminate() {
		if (listRules != null) {
			for (AbstractPriorityTask p : listRules) {
				p = null;
			}
		}

		listRules = null;
	}

	/**
	 * add a new rule to the list
	 * @param priorityRule the rule to add
	 */
	@Override
	public void addRule(AbstractPriorityTask priorityRule) {
		if (listRules != null) {
			listRules.add(priorityRule);
		}
	}

	/** 
	 * @return the list of rules used to order the ProcessTask objects
	 */
	@Override
	public List<AbstractPriorityTask> getListRules() {
		return listRules;
	}


	/**
	 * @param t2 the task that we compare t1 to
	 *
	 *           return an integer to compare two tasks that depends on
	 *           the rules added to the comparator, if the rules do not
	 *           allow to arrive to a conclusion or if the list is empty,
	 *           the tasks are compared according to their names
	 */
	@Override
	public int compare(AbstractProcessTask t1 , AbstractProcessTask t2) {
		int result = 0;

		// t1 must be non-null here, since equals is called on it.
		if (t1.equals(t2)) {
			result = 0;
		} else {

			if ((listRules != null) && !listRules.isEmpty()) {
				// Rules are tried in insertion order; the first one giving a non-zero result
				// decides, and later rules are not asked.
				for (AbstractPriorityTask priorityRule : listRules) {

					result = priorityRule.compareBetween(t1 , t2);

					if (result != 0) {
						// The rule's direction value sets the sign, e.g. a rule result of 1 with
						// direction value -1 gives -1, so t1 sorts before t2.
						result = result * priorityRule.getDirectionValue();
						break;
					}
				}
			}

			// Names and then last level values break the tie when no rule decides, the list is
			// empty, or it was terminated.
			if (result == 0) {
				result = compareName(t1 , t2);
			}

			if (result == 0) {
				result = ToolComparator.compareLastLevelTask(t1 , t2);
			}
		}

		return result;
	}

	/**
	 * compare the name of both task
	 * @param o1
	 * @param o2
	 * @return the result of the comparison
	 */
	private int compareName(AbstractProcessTask o1 , AbstractProcessTask o2) {
		String o1String = o1.getName();
		String o2String = o2.getName();

		return o1String.compareTo(o2String);
	}


	@Override
	public AbstractComparatorDynamicTask getCloneStructure() {
		List<AbstractPriorityTask> list = new LinkedList<AbstractPriorityTask>();
		AbstractComparatorDynamicTask c = null;

		// Must not be called after terminate(), as getListRules() is then null; rule objects are
		// shared with the copy, only the list is new, and null rules are dropped.
		for (AbstractPriorityTask priority : getListRules()) {
			if (priority != null) {
				list.add(priority);
			}
		}
		c = new CompDynamicSetTasks(list);

		return c;
	}
}

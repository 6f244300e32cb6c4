package com.teldenex.processes.combinatory;

import com.teldenex.processes.comparator.other.ToolComparator;

import java.util.Comparator;

/**
 * Comparator of {@link ChoiceElemCombination}
 */
public class CompChoiceElemCombination implements
		Comparator<ChoiceElemCombination> {

	public CompChoiceElemCombination() {
	}

	/**
	 * Compare 2 choices: first on the elements to avoid, then on the
	 * position in the graph
	 * @param o1 The choice 1
	 * @param o2 The choice 2
	 * @return a negative value, zero or a positive value
	 */
	public int compare(ChoiceElemCombination o1, ChoiceElemCombination o2) {
		int result = 0;
		// A null on either side compares as equal to anything.
		if (o1 == null || o2 == null) {
			return 0;
		}
		// Avoided choices (completed or milestone) come first, then the smaller graph position,
		// then ToolComparator.compareLastLevel. E.g. a completed task at position 7 precedes a
		// normal task at position 2.
		result = compareTypeTask(o1, o2);
		if (result == 0) {
			result = comparePosInGraphList(o1, o2);
		} 
		if (result == 0) {
			result = ToolComparator.compareLastLevel(o1, o2);
		}
		return result;
	}
	
	/**
	 * 
	 * @param o1 The task 1
	 * @param o2 The task 2
	 * @return 0 si ils sont egaux,
	 *         o1<o2 : -1, o1>o2 : 1
	 */
	public static int comparePosInGraphList(ChoiceElemCombination o1,
			ChoiceElemCombination o2) {
		int result = 0;
		int pos1 = -1;
		int pos2 = -1;
		pos1 = o1.getPosInGraphTask();
		pos2 = o2.getPosInGraphTask();
		// Explicit comparison gives -1, 0 or 1 without the overflow a subtraction of positions
		// could produce.
		if (pos1 < pos2) {
			result = -1;
		} else if (pos1 > pos2) {
			result = 1;
		} else {
			result = 0;
		}
		return result;
	}

	/**
	 * Milestones and completed tasks are placed first
	 * @param o1 first task to compare
	 * @param o2 second task to compare
	 * @return 0 if the two task are equals : either two are not milestone or
	 * complete or are milestone or complete.<br>
	 * If the first task is milestone or complete (and the second is not), the return value is -1.<br>
	 * If the second task is milestone or complete (and the first is not), the return value is 1.
	 */
	public static int compareTypeTask(ChoiceElemCombination o1,
			ChoiceElemCombination o2) {
		int result = 0;
		boolean avoid1 = false;
		boolean avoid2 = false;

		avoid1 = o1.avoidElement();
		avoid2 = o2.avoidElement();
		if (avoid1 == avoid2) {
			result = 0;
		} else if (avoid1) {
			result = -1;
		} else if (avoid2) {
			result = 1;
		}
		return result;
	}

}

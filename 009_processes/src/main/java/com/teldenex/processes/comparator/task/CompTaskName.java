package com.teldenex.processes.comparator.task;

import com.teldenex.processes.comparator.other.ToolComparator;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * compare two ProcessTask objects
 * according to their names
 *
 */
public class CompTaskName extends AbstractComparatorTask {

	/**
	 * compare two tasks with their names, then their
	 * start and end dates, and finally their last level values
	 * @return the result of the comparison
	 * See also: ToolComparator#compareLastLevelTask(AbstractProcessTask, AbstractProcessTask)
	 */
	@Override
	public int compare(AbstractProcessTask p1 , AbstractProcessTask p2) {
		int result = 0;

		// A null on either side counts as equal and skips every tie-breaker.
		if ((p1 == null) || (p2 == null)) {
			result = 0;

		} else if (p1.equals(p2)) {
			result = 0;

		} else {
			// Order is name, earliest start, latest end, then last level value; each step runs
			// only while all earlier ones tie.
			result = compareName(p1 , p2);

			if (result == 0) {
				result = compareStartDate(p1 , p2);
			}

			if (result == 0) {
				result = compareEndDate(p1 , p2);
			}

			if (result == 0) {
				result = ToolComparator.compareLastLevelTask(p1 , p2);
			}
		}
		return result;
	}

	/**
	 * compare the start dates of the two given tasks
	 * @param o1 the first ProcessTask
	 * @param o2 the second ProcessTask
	 * @return
	 *
	 * if the start date of o1 is older than o2
	 * it  will return -1
	 * if it is newer
	 * it will return 1
	 * if they are equal
	 * it will return 0
	 */
	private int compareStartDate(AbstractProcessTask o1 , AbstractProcessTask o2) {
		int result = 0;
		long v1 = 0;
		long v2 = 0;

		v1 = o1.getEarliestStartDateAllocation();
		v2 = o2.getEarliestStartDateAllocation();

		// Comparing instead of subtracting avoids narrowing a long difference to int, which would
		// lose the sign for large gaps.
		if ( v1 < v2) {
			result = -1;
		} else if ( v1 > v2) {
			result = 1;
		}

		return result;
	}

	/**
	 * compare the end dates of the two given tasks
	 * @param o1 the first ProcessTask
	 * @param o2 the second ProcessTask
	 * @return
	 *
	 * if the end date of o1 is older than o2
	 * it  will return -1
	 * if it is newer
	 * it will return 1
	 * if they are equal
	 * it will return 0
	 */
	private int compareEndDate(AbstractProcessTask o1 , AbstractProcessTask o2) {
		int result = 0;
		long v1 = 0;
		long v2 = 0;

		v1 = o1.getLastestEndDateAllocation();
		v2 = o2.getLastestEndDateAllocation();

		if ( v1 < v2) {
			result = -1;
		} else if ( v1 > v2) {
			result = 1;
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

}

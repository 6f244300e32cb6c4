package com.teldenex.ui.gantt.global.model;

import com.teldenex.ui.gantt.global.model.interfaces.IGTask;

import java.util.Comparator;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * This component permits to compare gantt tasks:
 * tasks are ordered by start date, then by name ignoring case.
 * 
 */
public class GTaskComparator implements Comparator<IGTask> {

	/** The logger. **/
	private static final Logger logger = Logger.getLogger(GTaskComparator.class);

	/** {@inheritDoc} */
	@Override
	public int compare(IGTask gTask1, IGTask gTask2) {
		// Ordering is by start date, then by name ignoring case. A null task or a null start date
		// is placed after all others.
		if (gTask1 != null && gTask2 != null) {
			DateTime startDate1 = gTask1.getStartDate();
			DateTime startDate2 = gTask2.getStartDate();
			if (startDate1 != null && startDate2 != null) {
				int comparison;
				if ((comparison = startDate1.compareTo(startDate2)) != 0) {
					return comparison;
				}
				if ((comparison = gTask1.getName().compareToIgnoreCase(gTask2.getName())) != 0) {
					return comparison;
				}
			} else if (startDate1 != null || startDate2 != null) {
				return startDate1 == null ? 1 : -1;
			}
		} else if (gTask1 != null || gTask2 != null) {
			return gTask1 == null ? 1 : -1;
		}
		logger.info("One task or Both are NULL");
		return 0;
	}

}

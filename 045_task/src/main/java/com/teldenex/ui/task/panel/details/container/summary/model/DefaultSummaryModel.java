/*
 * Empty summary model: it yields no rows and ignores capacity recalculation for any interval.
 */
package com.teldenex.ui.task.panel.details.container.summary.model;

import org.joda.time.Interval;

public class DefaultSummaryModel implements ISummaryModel {

	public Object[] getElements() {
		return new Object[0];
	}

	public void calculateCapacityColumns(Interval interval) {
	}
}

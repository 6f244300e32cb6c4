/*
 * Contract for the summary table's row source and its recalculation of capacity columns over an
 * interval.
 */
package com.teldenex.ui.task.panel.details.container.summary.model;

import org.joda.time.Interval;

public interface ISummaryModel {

	public Object[] getElements();

	public void calculateCapacityColumns(Interval interval);
}

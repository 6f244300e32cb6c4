/*
 * Callbacks the comparator Gantt sends to its listener: replace the model, filter by category, by
 * simulation context or by time interval, and release references. The Interval filter reports
 * whether a filtered model was shown.
 */
package com.teldenex.ui.gantt.simulations.comparator.controller;

import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel;

import org.joda.time.Interval;

public interface ISimulationsComparatorGanttListener {
	public void setModel(ISimulationComparatorGanttModel model);

	public void filter(Category category);

	public void simulationFilter(Context context, boolean remove);

	public void unReference();

	public boolean isCleared();

	public boolean filter(Interval interval);

}

/*
 * One row of the summary tree: a task group, its roles, requirement groups and single
 * requirements, each reporting load, quantity, availability and capacity figures. In the
 * implementations here, capacity values come from calculateCapacityColumns, and
 * getSelectedSourceTask resolves to the root group's task.
 */
package com.teldenex.ui.task.panel.details.container.summary.model.objetcs;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

import org.joda.time.Interval;

public interface ISLine {

	public String getName();

	public double getQuantity();

	public double getQuantityMax();

	public double getLoad();

	public double getAvailabilities();

	public double getCapacity();

	public List<ISLine> getChildren();

	public ISLine getParent();

	public boolean hasChildren();

	public Context getContext();

	public double getRemainingLoad();

	public double getCorrectedCapacity();

	public void calculateCapacityColumns(Interval interval);

	Task getSelectedSourceTask();

}

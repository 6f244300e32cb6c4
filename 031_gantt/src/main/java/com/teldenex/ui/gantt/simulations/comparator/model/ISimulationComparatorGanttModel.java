/*
 * Read-only data and filtering operations for a gantt that shows a primary and an optional
 * secondary planning side by side. Each side has its own task and link lists, scheduled end and
 * context name. In SimulationsComparatorGanttModel the filter methods build and return a new model
 * instead of changing this one. UnReference releases the model's resources, and isCleared then
 * reports true.
 */
package com.teldenex.ui.gantt.simulations.comparator.model;

import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.gantt.global.model.interfaces.IGLink;
import com.teldenex.ui.gantt.global.model.interfaces.IGTask;
import com.teldenex.ui.gantt.global.model.interfaces.IToolbarModel;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Model of a gantt comparing a primary and a secondary planning.
 */
public interface ISimulationComparatorGanttModel extends IToolbarModel {

	/**
	 * True when at least one of the two plannings loaded successfully.
	 */
	public abstract boolean isSucces();

	public abstract List<IGTask> getSecondaryGTasksList();

	public abstract List<IGTask> getPrimaryGTasksList();

	public abstract void UnReference();

	public abstract DateTime getSecondaryScheduledEnd();

	public abstract DateTime getPrimaryScheduledEnd();

	public abstract double getMaxQuantityValue();

	public abstract Interval getPeriod();

	public abstract List<IGLink> getPrimaryGLinksList();

	public abstract List<IGLink> getSecondaryGLinksList();

	public abstract boolean hasSecondary();

	public abstract ISimulationComparatorGanttModel filter(Category category);

	public abstract String getPrimaryText();

	public abstract String getSecondaryText();

	public abstract List<Context> getBaseContexts();

	/**
	 * Position of that side's context within getBaseContexts(), or -1 when that side has no loaded
	 * planning.
	 */
	public abstract int getSecondaryContextIndex();

	public abstract int getPrimaryContextIndex();

	public abstract ISimulationComparatorGanttModel filter(Context context, boolean actualMode);

	public abstract boolean isCleared();

	public abstract ISimulationComparatorGanttModel filter(Interval interval);

	public abstract Interval getInterval();

}

package com.teldenex.rcp.simulations.ui.views.tasks.filter;

import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;

import java.util.List;

/**
 * A set of task filters combined by one boolean operator.
 */
public interface ITaskManagerFilter {

	/**
	 * Set the filters with the list filters.
	 * @param filters
	 */
	public abstract void setFilters(final TaskFilter... filters);

	/**
	 * Set the filters with the list filters.
	 * @param filters
	 */
	public abstract void setFilters(final List<TaskFilter> filters);

	/**
	 * Set the boolean operator between filter.
	 * @param booleanOperator
	 */
	public abstract void setBooleanOperator(final BooleanOperator booleanOperator);

	/**
	 * Add filter request to the current list of filter.
	 * @param filter
	 */
	public abstract void addFilter(final TaskFilter filter);

	/**
	 * Remove the filter requested.
	 * @param filter
	 */
	public abstract void removeFilter(final TaskFilter filter);

	/**
	 * Reset all filters and remove them from the list.
	 */
	public abstract void clear();

	/**
	 * Get the current boolean operator.
	 * @return
	 */
	public abstract BooleanOperator getBooleanOperator();

	/**
	 * Get all current filters.
	 * @return
	 */
	public abstract TaskFilter[] getFilters();

	/**
	 * check whether or not the filter list is empty or not.
	 * @return
	 */
	public abstract boolean isFilteredMode();

	/**
	 * Check whether or not the filter is already in the list of filters.
	 * @param filter
	 * @return
	 */
	public abstract boolean containsFilter(final TaskFilter filter);

}

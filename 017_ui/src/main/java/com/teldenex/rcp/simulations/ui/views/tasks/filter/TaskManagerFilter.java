package com.teldenex.rcp.simulations.ui.views.tasks.filter;

import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts with OR and no filters. Filters are kept unique by equals, in insertion order, and null
 * filters are never stored.
 */
public class TaskManagerFilter implements ITaskManagerFilter {

	private BooleanOperator booleanOperator;

	/**
	 * Never null: the only call to the private constructor passes a new list.
	 */
	private final List<TaskFilter> filterList;

	private List<TaskFilter> getFiltersList() {
		return this.filterList;
	}

	/**
	 * Constructor for manipulating boolean operator and filter list.
	 *
	 * @param booleanOperator - this should represent the default operator used for filters
	 * @param filterList - this should represent a local list used for filters.
	 */
	private TaskManagerFilter(final BooleanOperator booleanOperator,
			final List<TaskFilter> filterList) {
		this.booleanOperator = booleanOperator;
		this.filterList = filterList;
	}

	/**
	 * Creates a filter using the OR operator and an empty filter list.
	 */
	public TaskManagerFilter() {
		this(BooleanOperator.OR, new ArrayList<TaskFilter>());
	}

	@Override
	public void setBooleanOperator(final BooleanOperator newBooleanOperator) {
		// A null operator is ignored, so the current one is kept.
		if (null != newBooleanOperator) {
			booleanOperator = newBooleanOperator;
		}
	}

	@Override
	public void setFilters(final TaskFilter... filters) {
		if (null != filterList) {
			// Clears first, so calling with no filters or a null array removes every filter.
			filterList.clear();
			if (null != filters) {
				for (final TaskFilter filter : filters) {
					//Avoid the addition of duplications in the current filter list.
					addFilter(filter);
				}
			}
		}
	}

	@Override
	public void setFilters(final List<TaskFilter> filters) {
		if (filters != null) {
			// Goes through the varargs overload so nulls and duplicates are dropped the same way.
			this.setFilters(filters.toArray(new TaskFilter[0]));
		}
		else {
			// A null list empties the filters, the same as passing none.
			this.setFilters();
		}
	}

	@Override
	public void addFilter(final TaskFilter filter) {
		if ((null != filterList) && (null != filter) && !filterList.contains(filter)) {
			filterList.add(filter);
		}
	}

	@Override
	public void removeFilter(final TaskFilter filter) {
		if ((null != filterList) && (null != filter) && filterList.contains(filter)) {
			// One removal is enough, since addFilter never stores a duplicate.
			filterList.remove(filter);
		}
	}

	@Override
	public void clear() {
		if (null != filterList) {
			filterList.clear();
		}
	}

	@Override
	public BooleanOperator getBooleanOperator() {
		return booleanOperator;
	}

	@Override
	public TaskFilter[] getFilters() {
		final List<TaskFilter> filters = getFiltersList();
		if (null != filters) {
			// toArray builds a new array, so callers cannot change the stored list through it.
			return filters.toArray(new TaskFilter[0]);
		}
		return new TaskFilter[0];
	}

	@Override
	public boolean isFilteredMode() {
		final List<TaskFilter> filters = getFiltersList();
		if (null != filters) {
			return !filters.isEmpty();
		}
		return false;
	}

	@Override
	public boolean containsFilter(final TaskFilter filter) {
		final List<TaskFilter> filters = getFiltersList();
		if (null != filters) {
			return filters.contains(filter);
		}
		return false;
	}

}

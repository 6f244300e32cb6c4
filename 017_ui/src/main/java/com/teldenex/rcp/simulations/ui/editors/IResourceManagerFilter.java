package com.teldenex.rcp.simulations.ui.editors;

import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.rcp.simulations.model.services.filter.ResourceFilter;

import java.util.List;

/**
 * A list of ResourceFilter combined with one BooleanOperator. containsFilter compares filters by
 * equals.
 */
public interface IResourceManagerFilter {

	/**
	 * Sets the filters.
	 * 
	 * @param filters
	 */
	void setFilters(ResourceFilter... filters);

	/**
	 * Sets the filters.
	 * 
	 * @param filters
	 */
	void setFilters(List<ResourceFilter> filters);

	/**
	 * Sets the boolean operator for filter.
	 * 
	 * @param operator
	 */
	void setBooleanOperator(final BooleanOperator operator);

	/**
	 * Adds the filter.
	 * 
	 * @param filter
	 */
	void addFilter(ResourceFilter filter);

	/**
	 * Removes the filter.
	 * 
	 * @param filter
	 */
	void removeFilter(ResourceFilter filter);

	/**
	 * Removes all filters.
	 */
	void clear();

	/**
	 * @return the filters.
	 */
	ResourceFilter[] getFilters();

	/**
	 * Tests if the filter is present.
	 * 
	 * @param filter
	 * @return true if is present (equals).
	 */
	boolean containsFilter(ResourceFilter filter);

	/**
	 * @return the boolean if we are in filtered mode.
	 */
	boolean isFilteredMode();

	/**
	 * @return the boolean Operator
	 */
	BooleanOperator getBooleanOperator();

}

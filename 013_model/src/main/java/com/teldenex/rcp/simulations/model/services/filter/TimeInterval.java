/*
 * Declares a task filter whose filter value is a time interval.
 */
package com.teldenex.rcp.simulations.model.services.filter;

import org.joda.time.Interval;

/**
 * @see TaskFilter
 *
 */
public interface TimeInterval extends TaskFilter, GenericFilter {

	Interval getFilter();

}

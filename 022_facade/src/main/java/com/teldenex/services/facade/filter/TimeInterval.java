package com.teldenex.services.facade.filter;

import org.joda.time.Interval;

/**
 * A time interval filter can be used to filter allocations based on their time interval.
 */
public interface TimeInterval extends TaskFilter, GenericFilter {

    /**
     * Returns the filtered time interval.
     * @return the filtered time interval
     */
    Interval getFilter();
    
}

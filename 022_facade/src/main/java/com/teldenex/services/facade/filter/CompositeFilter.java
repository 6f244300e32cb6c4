package com.teldenex.services.facade.filter;

import com.teldenex.commons.enums.math.BooleanOperator;

/**
 * <p>Composite filter to attach multiple {@link Filter}s together using logic
 * operators.</p>
 *
 * @param <E> type of {@link Filter} that can be used in the composite filter
 */
public interface CompositeFilter<E extends Filter>
{
    /**
     * Returns operator that is applied to all filters within the composite
     * filter.
     *
     * @return operator within the composite filter
     */
    public BooleanOperator getOperator();

    /**
     * Returns array of filters that are present in the composite filter,
     * attached using supplied operator.
     *
     * @return filters in composite filter
     */
    public E[] getFilters();
}

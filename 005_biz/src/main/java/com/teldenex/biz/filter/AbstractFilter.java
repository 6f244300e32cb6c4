/*
 * Combines a list of IFilter instances under one BooleanOperator into a single predicate.
 * filter(E) tests one element, and the List and Set overloads copy the accepted elements into new
 * collections. The factory- and list-based constructors leave the operator null when they receive
 * at most one filter, and a null operator makes filter consult only the first filter. equals and
 * hashCode treat the filters as an unordered collection paired with the operator.
 */
package com.teldenex.biz.filter;

import com.teldenex.biz.model.IBizObject;
import com.teldenex.commons.enums.math.BooleanOperator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractFilter<E, F extends IFilter<E>> {
	
	/**
	 * Null means there is no operator to apply: filter then uses only the first filter, and equals
	 * matches only another null operator.
	 */
	protected final BooleanOperator o;
	
	protected List<F> filters;
	
	protected AbstractFilter() {
		o = null;
		filters = new ArrayList<F>();
	}
	
	@SuppressWarnings("unchecked")
	protected AbstractFilter(BooleanOperator op, F... filters) {
		o = op;
		this.filters = Arrays.asList(filters);
	}
	
	protected AbstractFilter(AbstractFilterFactory<F> factory,
			BooleanOperator op, IBizObject... mos) {
		// A single object leaves nothing to combine, so the operator is dropped: one IBizObject
		// gives o = null whatever op is.
		o = mos.length > 1 ? op : null;
		filters = new ArrayList<F>(mos.length);
		filters.addAll(Arrays.asList(factory.createFilters(mos)));
	}
	
	protected AbstractFilter(List<F> filters, BooleanOperator op) {
		// Copies the list, so later changes to the caller's list do not reach this filter.
		o = filters.size() > 1 ? op : null;
		this.filters = new ArrayList<F>(filters);
	}
	
	public BooleanOperator getOperator() {
		return o;
	}
	
	public int size() {
		return filters.size();
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof AbstractFilter))
			return false;
		AbstractFilter<?, ?> f = (AbstractFilter<?, ?>) obj;
		if (f.o != o)
			return false;
		if (filters.size() != f.filters.size())
			return false;
		// Comparing as sets ignores order, so filters [a, b] equal [b, a] under the same operator.
		Set<F> set = new HashSet<F>(filters);
		@SuppressWarnings("unchecked")
		Set<F> fset = new HashSet(f.filters);
		return set.equals(fset);
	}
	
	/**
	 * An empty list accepts everything; otherwise AND stops at the first rejecting filter and OR
	 * stops at the first accepting one.
	 */
	public boolean filter(E pa) {
		if (filters.isEmpty())
			return true;
		if (o == null)
			return filters.get(0).filter(pa);
		switch (o) {
		case AND:
			if (filters.size() == 0)
				return false;
			for (IFilter<E> filter : filters) {
				if (!filter.filter(pa))
					return false;
			}
			return true;
		case OR:
			if (filters.size() == 0)
				return true;
			for (IFilter<E> filter : filters)
				if (filter.filter(pa))
					return true;
			return false;
		default:
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	public <G extends E> List<G> filter(List<G> list) {
		List<G> res = new ArrayList<G>(list.size());
		for (G element : list) {
			if (filter((E) element))
				res.add(element);
		}
		return res;
	}

	@SuppressWarnings("unchecked")
	public <G extends E> Set<G> filter(Set<G> list) {
		Set<G> res = new HashSet<G>(list.size());
		for (G element : list) {
			if (filter((E) element))
				res.add(element);
		}
		return res;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The sum does not depend on order, which matches equals; negating it for AND gives an AND
		// and an OR of the same filters different hashes unless the sum is zero.
		for (IFilter<E> cf : filters)
			hash += cf.hashCode();
		if (o == BooleanOperator.AND)
			hash = -hash;
		return hash;
	}

	public List<F> getFilters() {
		// Returns a copy, so callers cannot change this filter's own list.
		return new ArrayList<F>(filters);
	}

	public boolean isCached() {
		return true;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(o + " : ");
		for (F filter : filters)
			sb.append("\n  - ").append(filter);
		return sb.toString();
	}
	
}

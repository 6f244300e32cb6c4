package com.teldenex.biz.filter;

import java.util.Collection;

/**
 * A filter implementation that uses a collection. The element accepted is the
 * one that belongs to the collection specified.
 * 
 * @param <E>
 */
public class CollectionFilter<E> implements ObjectFilter<E> {

	/** The collection used as a filter */
	private final Collection<E> collection;

	/**
	 * Creates a new collection filter
	 * 
	 * @param collection
	 *            The collection to filter
	 */
	public CollectionFilter(final Collection<E> collection) {
		// Held as given, not copied: later changes to the collection change what is accepted.
		this.collection = collection;
	}

	/** {@inheritDoc} */
	@Override
	public boolean filter(final E obj) {
		// Acceptance follows the collection's own contains test.
		return collection.contains(obj);

	}

}

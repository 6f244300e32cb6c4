/*
 * Turns each object into a filter through the subclass's createFilter and returns them as an array
 * typed by the stored array.
 */
package com.teldenex.biz.filter;

import java.util.ArrayList;

public abstract class AbstractFilterFactory<E extends IFilter<?>> {

	private final E[] emptyArray;

	protected AbstractFilterFactory(E[] array) {
		emptyArray = array;
	}

	public E[] createFilters(Object... mos) {
		ArrayList<E> list = new ArrayList<E>(mos.length);
		for (Object mo : mos)
			list.add(createFilter(mo));
		return list.toArray(emptyArray);
	}

	public abstract E createFilter(Object mo);

}

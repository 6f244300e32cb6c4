/*
 * Adds getFilter to the predicate, exposing an object behind it.
 */
package com.teldenex.biz.filter;

public interface IFilter<E> extends ObjectFilter<E> {

	public Object getFilter();

}

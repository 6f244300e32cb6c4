/*
 * Single-method predicate: filter returns true when the element is accepted.
 */
package com.teldenex.biz.filter;

public interface ObjectFilter<E> {

	public boolean filter(E pa);

}

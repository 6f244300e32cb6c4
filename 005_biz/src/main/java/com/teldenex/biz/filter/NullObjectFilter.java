/*
 * Filter that accepts every object, null included, without inspecting it.
 */
package com.teldenex.biz.filter;

public class NullObjectFilter<E> implements ObjectFilter<E> {

	/** {@inheritDoc} */
	@Override
	public boolean filter(E obj) {
		return true;
	}

}

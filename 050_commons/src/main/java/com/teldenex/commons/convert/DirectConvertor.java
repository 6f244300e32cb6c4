/*
 * Hands back its argument unchanged in both directions, null included.
 */
package com.teldenex.commons.convert;

/**
 * Identity conversion.
 */
public class DirectConvertor<E> implements BidiConvertor<E, E> {

	@Override
	public E to(E f) {
		return f;
	}

	@Override
	public E backTo(E t) {
		return t;
	}
}

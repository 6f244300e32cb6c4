package com.teldenex.commons.curve;

/**
 * Computes a new value from each value of a curve.
 */
public interface Formula<E> {

	E applyFormula(E value);
}

package com.teldenex.commons.curve;

/**
 * Combines the value of a curve with the value of another curve over the same interval.
 */
public interface CurveOperator<E, F> {

	E compute(E value, F values);
}

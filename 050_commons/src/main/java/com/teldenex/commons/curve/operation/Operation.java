package com.teldenex.commons.curve.operation;

import org.joda.time.Interval;

/**
 * Computes a new value from the value of a curve entry and its interval.
 */
public interface Operation<E> {

	E apply(Interval interval, E value);
}

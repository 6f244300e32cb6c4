package com.teldenex.manager;

import org.joda.time.Interval;

/**
 * Select project to contain a manager gathering common validation methods.
 *
 */
public interface ValidationManager {

	/**
	 * Returns a validation index that compares a control target curve to actual
	 * values for a time interval.
	 *
	 * @param sourceId Identifier of the source curve.
	 * @param interval Interval in time used for the comparison.
	 *
	 * @return Validation index computed.
	 */
	int validate(String sourceId, Interval interval);
}

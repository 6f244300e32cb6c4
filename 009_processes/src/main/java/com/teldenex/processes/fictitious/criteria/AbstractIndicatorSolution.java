package com.teldenex.processes.fictitious.criteria;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.solution.AbstractSolution;

/**
 * This class represents the concept of an abstract criteria in order to compare the solutions.
 */
public abstract class AbstractIndicatorSolution {

	/** The tolerance used when comparing the indicator values. */
	private long delta = 0;

	/** The direction. */
	private int direction = 1;

	/** The type of indicator. */
	private TypeIndicatorSolution criteria = TypeIndicatorSolution.LENGTH_PLANNING;

	/**
	 * Instantiates a new indicator.
	 *
	 * @param criteria            the criteria
	 * @param direction the sign applied to the comparison result
	 * @param delta   the delta
	 */
	protected AbstractIndicatorSolution(final TypeIndicatorSolution criteria, final int direction, long delta) {
		// These always overwrite the field defaults, since this is the only constructor.
		this.criteria = criteria;
		this.direction = direction;
		this.delta = delta;
	}

	/**
	 * Gets the criteria.
	 *
	 * @return the criteria
	 */
	public TypeIndicatorSolution getCriteria() {
		return criteria;
	}

	/**
	 * compare solution1 with solution2 and returns -1 if solution1 is strictly better than solution2
	 * <br>                                          1 if solution1 is strictly worst than solution2
	 * <br>                                          0 if solution1 is equals with solution2 within delta
	 * 
	 * @param solution1 the first solution
	 * @param solution2 the second solution
	 * @return -1, 0 or 1 as described above
	 */
	public int compareBetween(final AbstractSolution solution1, final AbstractSolution solution2) {
		int result = 0;
		// Values within delta of each other, inclusive, tie. With delta 5 and solution1 at 10,
		// solution2 must exceed 15 to give -1.
		if ((solution1.getValueIndicator(criteria) + delta) < solution2.getValueIndicator(criteria)) {
			result = -1;
		} else if ((solution1.getValueIndicator(criteria) - delta) > solution2.getValueIndicator(criteria)) {
			result = 1;
		}
		// A direction of 1 makes the lower value better. A direction of -1 flips the sign so the
		// higher value wins.
		result *= direction;
		return result;
	}
}

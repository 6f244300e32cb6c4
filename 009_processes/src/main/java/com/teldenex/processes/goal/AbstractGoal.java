/*
 * Measures how far a schedule result lies from a target value. For DATE goals the result is the
 * end date, and for DURATION goals it is end minus start. calculateGoal sets the reached flag and
 * the absolute gap. restoreValue resets the state before a new calculation, and subclasses combine
 * the flag with the completion of their own subject.
 */
package com.teldenex.processes.goal;

import com.teldenex.processes.facade.task.TypeGoal;

public abstract class AbstractGoal {

	protected boolean isExtended = false;

	protected TypeGoal typeGoal = TypeGoal.UNDEFINED;
	protected long valueTraget = 0; // date or work
	/**
	 * Starts at Long.MAX_VALUE, so before any calculation the result is never within a normal
	 * target.
	 */
	protected long valueResult = Long.MAX_VALUE; // date or work
	protected long valueOut = 0; // date or work
	protected boolean isGoalReached = false;

	public abstract boolean isGoalReached();

	protected AbstractGoal(long valueTraget, TypeGoal typeGoal) {
		super();
		this.valueTraget = valueTraget;
		this.typeGoal = typeGoal;
	}

	public long getValueResult() {
		return valueResult;
	}

	public TypeGoal getTypeGoal() {
		return typeGoal;
	}

	public long getValueTraget() {
		return valueTraget;
	}

	public long getValueOut() {
		return valueOut;
	}

	/**
	 * Calculate the gap with the target
	 *
	 * @param startDate start date
	 * @param endDate end date
	 */
	public void calculateGoal(long startDate, long endDate) {

		// For any other goal type, valueResult keeps its previous value.
		if (typeGoal == TypeGoal.DATE) {

			valueResult = endDate;

		} else if (typeGoal == TypeGoal.DURATION) {

			valueResult = (endDate - startDate);
		}

		// An extended goal is never reached, even within target. For example, DURATION with start
		// 10, end 40 and target 35 gives result 30, so the goal is reached with gap 0; if
		// extended, it is not reached and the gap is 5.
		if (valueResult <= valueTraget && !isExtended) {

			isGoalReached = true;
			valueOut = 0;

		} else {

			isGoalReached = false;

			valueOut = (valueResult - valueTraget);

			if (valueOut < 0) {
				valueOut *= -1;
			}
		}
	}

	public void restoreValue() {

		valueResult = Long.MAX_VALUE;
		isGoalReached = false;
		valueOut = 0;
		isExtended = false;

	}

	public boolean isExtended() {
		return isExtended;
	}

	public void setExtended(boolean isExtended) {
		this.isExtended = isExtended;
	}
}

/*
 * Works out a revenue amount from a task's current progress rate according to the counting mode.
 */
package com.teldenex.processes.cashflow;

import com.teldenex.processes.facade.task.TypeCounting;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class Revenue extends AbstractCashFlow {

	public Revenue(TypeCounting typeCounting, long value) {
		super(typeCounting, value);
	}

	@Override
	public long calculate(AbstractProcessTask task) {
		long result = 0;
		double progressRate = 0.0;

		// With no task the rate stays 0, so every mode yields 0.
		if (task != null) {
			progressRate = task.getCurrentProgressRate();
		}

		if (typeCounting == TypeCounting.PRO_RATED) {
			// Truncated toward zero; for example, 1000 at a rate of 0.25 gives 250.
			result = (long) (valueCounting * progressRate);
		} else if ((typeCounting == TypeCounting.FULL_END) || (typeCounting == TypeCounting.FULL_START)) {

			if (typeCounting == TypeCounting.FULL_END) {
				// FULL_END pays the whole amount only at exactly 1.0, and FULL_START pays it as
				// soon as progress is above 0; any other mode returns 0.
				if (progressRate == 1.0) {
					result = valueCounting;
				}
			} else if (typeCounting == TypeCounting.FULL_START) {
				if (progressRate > 0.0) {
					result = valueCounting;
				}
			}
		}
		return result;
	}
}

/*
 * Accumulates a cost while work intervals are reported through update. DAY mode charges the amount
 * for each unit of interval length. MONTH mode charges it once per month period the work overlaps.
 * setListMonth must supply the month periods before MONTH updates can charge anything.
 * restoreValue clears the total and the month flags so a new pass can start, and calculate returns
 * the running total without using the task.
 */
package com.teldenex.processes.cashflow;

import com.teldenex.processes.facade.task.TypeCounting;
import com.teldenex.processes.interval.CostInterval;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.ArrayList;

public class Cost extends AbstractCashFlow {

	private int direction = 1;
	/**
	 * Month that the last MONTH-mode update stopped on, so the next call resumes the scan there
	 * instead of at the first month.
	 */
	private CostInterval intervalRef = null;
	private int posCurrent = -1;
	private int size = 0;
	private ArrayList<CostInterval> listMonth = null;

	public Cost(TypeCounting typeCounting, long value) {
		super(typeCounting, value);
	}

	public void terminate() {
		intervalRef = null;
		posCurrent = -1;
		if (listMonth != null) {
			listMonth.clear();
		}
		listMonth = null;
	}

	/**
	 * Resets the cursor so the next MONTH update starts from the first month; size is captured
	 * here, so later changes to the list's length are not seen.
	 */
	public void setListMonth(ArrayList<CostInterval> listMonth, int direction) {
		this.listMonth = listMonth;
		this.direction = direction;
		this.size = listMonth.size();
		posCurrent = -1;
	}

	public void update(IntervalWork currentIntrvl) {
		if (typeCounting == TypeCounting.DAY) {
			updateDayMode(currentIntrvl);
		} else if (typeCounting == TypeCounting.MONTH) {
			updateMonthMode(currentIntrvl);
		}
	}

	/**
	 * Walks the month list from the remembered position and charges valueCounting for each
	 * overlapped month not yet flagged as used. For example, with months [0,30] and [30,60] and an
	 * interval [25,35], both months overlap and each is charged once, giving 2 × valueCounting.
	 */
	private void updateMonthMode(IntervalWork intrvl) {
		CostInterval currentMonthIntrvl = null;

		if (size > 0) {
			if (intervalRef != null) {
				currentMonthIntrvl = intervalRef;
			} else {
				posCurrent = 0;
				currentMonthIntrvl = listMonth.get(posCurrent);
			}
			if (currentMonthIntrvl != null) {
				// Each month overlapped by the interval is counted only once
				while (true) {
					// A month that ends before the interval begins is skipped; if it is the last
					// month, nothing is charged.
					if (intrvl.getBegin() > currentMonthIntrvl.getEnd()) {
						if (posCurrent >= (size - 1)) {
							return;
						}
						posCurrent++;
						currentMonthIntrvl = listMonth.get(posCurrent);
					} else {
						if ((intrvl.getEnd() > currentMonthIntrvl.getBegin())
								&& (intrvl.getBegin() < currentMonthIntrvl.getEnd())) {
							// The used flag stops a month from being charged again when a later
							// interval also overlaps it.
							if (currentMonthIntrvl.isUsed() == false) {
								currentMonthIntrvl.setUsed(true);
								currentValue += valueCounting;
							}
							intervalRef = currentMonthIntrvl;
						}

						// Once a month starts at or after the interval's end, the scan stops,
						// stepping back one month so the next interval can still match the month
						// just before.
						if (currentMonthIntrvl.getBegin() >= intrvl.getEnd()) {
							if (posCurrent > 0) {
								posCurrent--;
								currentMonthIntrvl = listMonth.get(posCurrent);
								intervalRef = currentMonthIntrvl;
							}
							break;
						}
						if (posCurrent >= (size - 1)) {
							return;
						}
						posCurrent++;
						currentMonthIntrvl = listMonth.get(posCurrent);
					}
				}
			}
		}
	}

	/**
	 * Charges per unit of length; for example, an amount of 10 over an interval of length 3 adds
	 * 30.
	 */
	private void updateDayMode(IntervalWork currentIntrvl) {
		currentValue += (valueCounting * currentIntrvl.getLength());
	}

	/**
	 * Clears the used flag on every month so each month can be charged again on the next pass.
	 */
	@Override
	public void restoreValue() {
		super.restoreValue();
		for (CostInterval i : listMonth) {
			if (i != null) {
				i.setUsed(false);
			}
		}
		posCurrent = -1;
		intervalRef = null;
	}

	@Override
	public long calculate(AbstractProcessTask task) {
		long result = 0;

		result = currentValue;

		return result;
	}
}

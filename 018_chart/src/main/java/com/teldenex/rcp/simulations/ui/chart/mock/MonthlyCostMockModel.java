/*
 * Serves twelve monthly cost values, or their running totals, from static state shared by every
 * caller. The isCumulated flag picks which array getPlannedValues returns. getMaxValue reports the
 * maximum for the current mode and then flips the mode, so the order of calls matters. For
 * example, starting uncumulated, getMaxValue returns 224 and the next getPlannedValues returns the
 * cumulated array.
 */
package com.teldenex.rcp.simulations.ui.chart.mock;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * MonthlyCostMockModel Model
 */
public class MonthlyCostMockModel {

	private static List<DateTime> dateList;

	private static Double[] monthlyCostValues = { 127d, -158d, 16d, 125d, -58d, 211d, 115d, -100d, 147d, -98d, 33d,
			224d };

	/**
	 * Running sums of monthlyCostValues: 127, then 127 - 158 = -31, then -31 + 16 = -15.
	 */
	private static Double[] monthlyCumulatedCostValues = { 127d, -31d, -15d, 110d, 52d, 263d, 378d, 278d, 425d, 327d,
			360d, 584d };

	private static boolean isCumulated;

	static {
		dateList = initDateList();
		isCumulated = false;
	}

	/**
	 * @return The first day of each month of 2008
	 */
	private static LinkedList<DateTime> initDateList() {
		LinkedList<DateTime> result = new LinkedList<DateTime>();

		for (int i = 1; i <= 12; i++) {
			result.add(new DateTime(2008, i, 1, 0, 0, 0, 0));
		}

		return result;
	}

	/**
	 * @return The list of dates
	 */
	public static List<DateTime> getDateList() {
		return dateList;
	}

	/**
	 * @return The planned values
	 */
	public static Double[] getPlannedValues() {
		if (isCumulated) {
			return monthlyCumulatedCostValues;
		} else {
			return monthlyCostValues;
		}
	}

	/**
	 * @return The max value
	 */
	public static Double getMaxValue() {
		Double result = 0d;
		// 584 is the last running total and 224 is the largest single monthly value.
		if (isCumulated) {
			result = 584d;
		} else {
			result = 224d;
		}
		isCumulated = !isCumulated;
		return result;
	}

	public static boolean isEmpty() {
		return false;
	}

	public static boolean isCumulated() {
		return isCumulated;
	}
}

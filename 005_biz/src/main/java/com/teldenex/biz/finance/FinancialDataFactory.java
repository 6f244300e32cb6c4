/*
 * Builds a FinancialData snapshot from one FinancialRecord, a list of records to sum and a Rate.
 * The cumulated expected and real values are sums over the list, and the percentages divide by the
 * record's total expected value. The earned value is the total expected value times the rate.
 * Differences and divergences are filled only when an earned value exists, comparing it with the
 * total expected value and with the cumulated real value. Missing record values turn into null
 * results.
 */
package com.teldenex.biz.finance;

import com.teldenex.biz.util.Rate;
import com.teldenex.commons.data.FinancialData;
import com.teldenex.commons.data.FinancialRecord;

import java.util.List;

public class FinancialDataFactory {

	public static FinancialData createFinancialData(FinancialRecord fr,
			List<FinancialRecord> list, Rate rate) {
		FinancialData data = new FinancialData();
		data.setCumulatedExpectedValue(getCumulatedExpectedValue(list));
		data.setCumulatedRealValue(getCumulatedRealValue(list));
		data.setPeriodExpectedPercentage(getPeriodExpectedPercentage(fr));
		// Must run after the cumulated expected value is set, because it reads that value back
		// from data.
		data.setCumulatedPeriodExpectedPercentage(getCumulatedPeriodExpectedPercentage(
				fr, data.getCumulatedExpectedValue()));
		data.setEarnedValue(getEarnedValue(fr, rate));
		// With no total expected value or a null rate there is no earned value, and the four
		// comparison fields stay unset.
		if (data.getEarnedValue() != null) {
			data.setExpectedValueDifference(getValueDifference(
					data.getEarnedValue(), fr.getTotalExpectedValue()));
			data.setExpectedValueDivergence(getValueDivergence(
					data.getEarnedValue(), fr.getTotalExpectedValue()));
			data.setRealValueDifference(getValueDifference(
					data.getEarnedValue(), data.getCumulatedRealValue()));
			data.setRealValueDivergence(getValueDivergence(
					data.getEarnedValue(), data.getCumulatedRealValue()));
		}
		return data;
	}

	/**
	 * An empty list gives 0, but a non-empty list whose values are all null or add up to zero
	 * gives null; for example [5, null, -5] yields null.
	 */
	private static Long getCumulatedExpectedValue(List<FinancialRecord> list) {
		if (list.isEmpty())
			return 0L;
		long total = 0;
		for (FinancialRecord fe : list) {
			if (fe.getPeriodExpectedValue() != null)
				total += fe.getPeriodExpectedValue();
		}
		if (total == 0)
			return null;
		return total;
	}

	/**
	 * Uses the same rules as the expected sum, applied to the period real values.
	 */
	private static Long getCumulatedRealValue(List<FinancialRecord> list) {
		if (list.isEmpty())
			return 0L;
		long total = 0;
		for (FinancialRecord fe : list) {
			if (fe.getPeriodRealValue() != null)
				total += fe.getPeriodRealValue();
		}
		if (total == 0)
			return null;
		return total;
	}

	private static Double getPeriodExpectedPercentage(FinancialRecord element) {
		if (element.getTotalExpectedValue() == null
				|| element.getPeriodExpectedValue() == null)
			return null;
		// The period's share of the total: a period value of 25 and a total of 200 give 0.125.
		return element.getPeriodExpectedValue().doubleValue()
				/ element.getTotalExpectedValue().doubleValue();
	}

	private static Double getCumulatedPeriodExpectedPercentage(
			FinancialRecord fr, Long cev) {
		if (fr.getTotalExpectedValue() == null || cev == null)
			return null;
		return cev.doubleValue() / fr.getTotalExpectedValue().doubleValue();
	}

	private static Long getEarnedValue(FinancialRecord element, Rate rate) {
		if (element.getTotalExpectedValue() == null)
			return null;
		if (rate.isNull())
			return null;
		// The cast truncates toward zero: a total of 999 at rate 0.5 gives 499.
		return (long) (element.getTotalExpectedValue().doubleValue() * rate
				.getValue());
	}

	private static Long getValueDifference(Long ea, Long crv) {
		if (ea == null || crv == null)
			return null;
		// Positive when the earned value exceeds the compared value: 250 and 200 give 50.
		return ea - crv;
	}

	private static Double getValueDivergence(Long ea, Long crv) {
		// A zero divisor yields null instead of a division; 250 over 200 gives 1.25.
		if (ea == null || crv == null || crv == 0L)
			return null;
		return ea.doubleValue() / crv.doubleValue();
	}

}

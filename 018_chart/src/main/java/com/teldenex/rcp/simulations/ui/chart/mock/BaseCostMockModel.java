/*
 * Builds fixed sample data for a planned, earned and real cost chart. There are 18 planned values,
 * one for each consecutive day. The earned and real values are null except at four points. The
 * constructor computes both date lists from the current time, so each list starts at local
 * midnight of the day the object is created.
 */
package com.teldenex.rcp.simulations.ui.chart.mock;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * BaseCostMockModel Model
 */
public class BaseCostMockModel {

	private List<DateTime> plannedDateList;

	private List<DateTime> baseDateList;

	/**
	 * Holds one value per day of plannedDateList, and the length of this array sets how many
	 * planned dates initPlannedDateList generates.
	 */
	private Double[] plannedValues = { 0d, 127d, 150d, 150d, 225d, 300d, 357d, 500d, 586d, 615d, 654d, 699d, 700d,
			789d, 895d, 911d, 1001d, 1647d };

	/**
	 * Non-null only at indices 0, 4, 8 and 12, which are the same day offsets as the four dates in
	 * baseDateList.
	 */
	private Double[] realValues = { 0d, null, null, null, 450d, null, null, null, 650d, null, null, null, 777d, null,
			null, null, null, null };

	private Double[] earnedValues = { 0d, null, null, null, 250d, null, null, null, 547d, null, null, null, 620d, null,
			null, null, null, null };

	/**
	 * Constructor
	 */
	public BaseCostMockModel() {
		this.plannedDateList = this.initPlannedDateList();
		this.baseDateList = this.initBaseDateList();
	}

	private LinkedList<DateTime> initPlannedDateList() {
		LinkedList<DateTime> result = new LinkedList<DateTime>();

		DateTime begin = new DateTime();
		begin.minusMillis(begin.getMillisOfDay());
		// Subtracting the hour, then the minute-of-day, then the second-of-day and then the
		// millis-of-day leaves midnight of today, because each step runs after the larger units
		// have already been cleared.
		begin = begin.minusHours(begin.getHourOfDay());
		begin = begin.minusMinutes(begin.getMinuteOfDay());
		begin = begin.minusSeconds(begin.getSecondOfDay());
		begin = begin.minusMillis(begin.getMillisOfDay());

		for (int i = 0; i < plannedValues.length; i++) {
			result.add(new DateTime(begin));
			begin = begin.plusDays(1);
		}

		return result;
	}

	private LinkedList<DateTime> initBaseDateList() {
		LinkedList<DateTime> result = new LinkedList<DateTime>();

		DateTime begin = new DateTime();
		begin = begin.minusHours(begin.getHourOfDay());
		begin = begin.minusMinutes(begin.getMinuteOfDay());
		begin = begin.minusSeconds(begin.getSecondOfDay());
		begin = begin.minusMillis(begin.getMillisOfDay());

		// Produces four dates four days apart, at offsets of 0, 4, 8 and 12 days from today.
		for (int i = 0; i < 4; i++) {
			result.add(new DateTime(begin));
			begin = begin.plusDays(4);
		}

		return result;
	}

	private int generateRandomInt(int max) {
		return new Double(Math.random() * max).intValue();
	}

	public List<DateTime> getPlannedDateList() {
		return this.plannedDateList;
	}

	public List<DateTime> getEarnedDateList() {
		// The earned and real getters both return the same list instance, so a change through one
		// is seen through the other.
		return this.baseDateList;
	}

	public List<DateTime> getRealDateList() {
		return this.baseDateList;
	}

	public Double[] getPlannedValues() {
		return this.plannedValues;
	}

	public Double[] getEarnedValues() {
		return this.earnedValues;
	}

	public Double[] getRealValues() {
		return this.realValues;
	}

	public Double getMaxValue() {
		// Equals the last and largest entry of plannedValues.
		return 1647d;
	}

	public boolean isEmpty() {
		return false;
	}
}

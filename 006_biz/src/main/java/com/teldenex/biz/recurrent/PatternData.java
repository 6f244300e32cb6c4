/*
 * Holds one expansion of a recurrence as two lists matched by index, intervals and their loads,
 * both copied into new ArrayLists when built, plus an occurrence count and an optional load limit.
 * Every constructor passes through the three-argument list form, which sets the lists and then
 * clamps the count.
 */
package com.teldenex.biz.recurrent;

import com.teldenex.commons.HumanTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * 
 * A set of intervals and loads computed from a {@link RecurrentPattern}.
 * <p>
 * The {@link #VOID} pattern data has no interval and no load.
 * 
 */
public class PatternData {

	static final PatternData VOID = new PatternData();

	private List<Interval> intervals;
	// never greater than the number of intervals
	private int count = 0;
	private List<Duration> loads;
	private Duration loadLimit = null;

	PatternData() {
		this(new LinkedList<Interval>(), new LinkedList<Duration>(), 0);
	}

	PatternData(List<Interval> ilist, List<Duration> dlist, int count) {
		setIntervals(ilist);
		setLoads(dlist);
		// Runs after setIntervals so the cap uses the copied list; a count of 5 with 3 intervals
		// is stored as 3.
		this.count = Math.min(count, intervals.size());
	}

	PatternData(List<Interval> ilist, List<Duration> dlist) {
		this(ilist, dlist, ilist.size());
	}

	PatternData(List<Interval> ilist, Duration duration, int count) {
		// Gives each interval the same load, so 3 intervals with a 2h duration yield three 2h
		// loads.
		this(ilist, Collections.nCopies(ilist.size(), duration), count);
	}

	PatternData(List<Interval> ilist, Duration duration) {
		this(ilist, duration, ilist.size());
	}

	PatternData(List<Interval> ilist, Duration duration, Duration limit) {
		this(ilist, duration);
		// Only this constructor sets a limit; every other path leaves it null.
		this.loadLimit = limit;
	}

	/**
	 * Return the number of repeated occurrences for this pattern
	 * 
	 * @return the occurrence count
	 */
	public int getCount() {
		return count;
	}

	private void setIntervals(List<Interval> list) {
		intervals = new ArrayList<Interval>(list);
	}

	public List<Interval> getIntervals() {
		return intervals;
	}

	private void setLoads(List<Duration> list) {
		loads = new ArrayList<Duration>(list);
	}

	public List<Duration> getLoads() {
		return loads;
	}

	@Override
	public int hashCode() {
		// Equal objects share count and interval list size, so this stays consistent with equals.
		return count * intervals.size();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PatternData))
			return false;

		PatternData pdata = (PatternData) obj;
		// The load limit takes no part in equality.
		if (count == pdata.count && intervals.equals(pdata.intervals)
				&& loads.equals(pdata.loads))
			return true;
		else
			return false;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder("Pattern data [")
				.append(count).append("]");

		for (int i = 0; i < intervals.size(); i++) {
			// Loads are read by interval index, so the load list needs at least as many entries as
			// the interval list.
			buf.append("\n\t").append(intervals.get(i)).append(" : ")
					.append(HumanTime.exactly(loads.get(i).getMillis()));
		}
		return buf.toString();
	}

	public boolean isEmpty() {
		return intervals.isEmpty();
	}

	public int size() {
		return intervals.size();
	}

	public boolean isConstantLoads() {
		// No loads counts as constant.
		if (isEmpty())
			return true;

		Duration base = loads.get(0);
		for (int i = 1; i < size(); i++) {
			if (!base.equals(loads.get(i)))
				return false;
		}
		return true;
	}

	public Duration getLoadLimit() {
		return loadLimit;
	}

}

/*
 * Lists the selectable periods and the interval units allowed for each: YEAR allows MONTH, while
 * MONTH and WEEK allow DAY. Static helpers convert between indexes, patterns, period units and
 * display names. Period indexes are positions in values(), so reordering the constants changes the
 * indexes callers receive. Out-of-range indexes, null units and unmatched periods give null or -1.
 */
package com.teldenex.ui.coefficient.dialog.model;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public enum PeriodPattern {
	YEAR(TimeUnit.YEAR, new TimeUnit[]{TimeUnit.MONTH}),
	MONTH(TimeUnit.MONTH, new TimeUnit[]{TimeUnit.DAY}),
	WEEK(TimeUnit.WEEK, new TimeUnit[]{TimeUnit.DAY});
	
	private static String getTimeUnitName(TimeUnit timeUnit) {
		if (null != timeUnit) {
			return timeUnit.getName();
		}
		return null;
	}
	
	/**
	 * The counter is incremented before each comparison, so the first element is index 0; for
	 * example, DAY in {DAY} gives 0. A null interval, a null array or no match gives -1.
	 */
	private static int getIntervalIndexInto(TimeUnit interval, TimeUnit[] units) {
		int index = -1;
		if ((null != interval) && (null != units)) {
			for (TimeUnit timeUnit : units) {
				index++;
				if (interval.equals(timeUnit)) {
					return index;
				}
			}
		}
		return -1;		
	}	
	
	private final TimeUnit period;
	private final TimeUnit[] intervals;
	
	private PeriodPattern(TimeUnit period, TimeUnit[] intervals) {
		this.period = period;
		this.intervals = intervals;
	}
	
	/**
	 * Collects period names in declaration order and skips a name already present. Two periods
	 * with equal names therefore appear only once, and list positions then stop matching pattern
	 * indexes.
	 */
	public static List<String> getPeriodsNames() {
		List<String>names = new ArrayList<String>();
		PeriodPattern[] patterns = PeriodPattern.values();
		if (null != patterns) {
			for (PeriodPattern periodPattern : patterns) {
				if (null != periodPattern) {
					String name = PeriodPattern.getTimeUnitName(periodPattern.getPeriod());
					if (!names.contains(name)) {
						names.add(name);
					}
				}
			}
		}
		return names;
	}
	
	/**
	 * The index is the position in values(), so it lines up with getPeriodsNames only while no
	 * name was dropped there as a duplicate.
	 */
	public static PeriodPattern getPeriodPattern(int index) {
		PeriodPattern[] patterns = PeriodPattern.values();		
		if ((null != patterns) && (patterns.length > 0)) {
			if ((index >= 0) && (index < patterns.length)) {
				return patterns[index];
			}
		}
		return null;
	}	
	
	public static TimeUnit getPeriod(int index) {
		PeriodPattern periodPattern = PeriodPattern.getPeriodPattern(index);
		if (null != periodPattern) {
			return periodPattern.getPeriod();
		}
		return null;
	}

	public static PeriodPattern getPeriodPattern(TimeUnit period) {
		if (null != period) {
			PeriodPattern[] patterns = PeriodPattern.values();
			if (null != patterns) {
				for (PeriodPattern periodPattern : patterns) {
					if (null != periodPattern) {
						if (period.equals(periodPattern.getPeriod())) {
							return periodPattern;
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Inverse of getPeriod(int): for example, TimeUnit.MONTH gives 1, and a null or unmatched
	 * period gives -1.
	 */
	public static int getPeriodIndex(TimeUnit period) {
		int index = -1;
		if (null != period) {
			PeriodPattern[] patterns = PeriodPattern.values();
			if (null != patterns) {
				for (PeriodPattern periodPattern : patterns) {
					index++;
					if (null != periodPattern) {
						if (period.equals(periodPattern.getPeriod())) {
							return index;
						}
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * The pattern must not be null, because its intervals are read directly without a check.
	 */
	public static int getIntervalIndexInto(TimeUnit interval, PeriodPattern periodPattern) {
		return PeriodPattern.getIntervalIndexInto(interval, periodPattern.getIntervals());
	}
	
	public static TimeUnit getInterval(int index, PeriodPattern periodPattern) {
		if (null != periodPattern) {
			TimeUnit[] intervals = periodPattern.getIntervals();
			if ((null != intervals) && (intervals.length > 0)) {
				if ((index >= 0) && (index < intervals.length)) {
					return intervals[index];
				}
			}
		}
		return null;
	}	
	
	/**
	 * Resolves the pattern from the period first. An unmatched period yields a null pattern, which
	 * the overload turns into null; for example, index 0 with TimeUnit.YEAR gives TimeUnit.MONTH.
	 */
	public static TimeUnit getInterval(int index, TimeUnit period) {
		if (null != period) {
			PeriodPattern periodPattern = PeriodPattern.getPeriodPattern(period);
			return PeriodPattern.getInterval(index, periodPattern);
		}
		return null;
	}

	/**
	 * For example, getInterval(0, 2) resolves WEEK and then its first interval, DAY. An
	 * intervalIndex of 1 gives null, since each pattern holds a single interval.
	 */
	public static TimeUnit getInterval(int intervalIndex, int periodIndex) {
		return PeriodPattern.getInterval(intervalIndex, PeriodPattern.getPeriodPattern(
				periodIndex));
	}
	
	public TimeUnit getPeriod() {
		return period;
	}
	
	public String getPeriodName() {
		TimeUnit period = this.getPeriod();
		if (null != period) {
			return PeriodPattern.getTimeUnitName(period);
		}
		return null;
	}

	public TimeUnit[] getIntervals() {
		return intervals;
	}
	
	/**
	 * Builds a new list on each call and drops null and repeated units.
	 */
	public List<TimeUnit> getIntervalsList() {
		List<TimeUnit> units = new ArrayList<TimeUnit>();
		TimeUnit[] intervals = this.getIntervals();
		if (null != intervals) {
			for (TimeUnit unit : intervals) {
				if ((null != unit) && (!units.contains(unit))) {
					units.add(unit);
				}
			}
		}
		return units;
	}
	
	/**
	 * Names follow getIntervalsList order, so position i names the unit that getInterval(i,
	 * pattern) returns as long as the intervals hold no nulls or repeats.
	 */
	public List<String> getIntervalsNames() {
		List<String> names = new ArrayList<String>();
		List<TimeUnit> intervals = this.getIntervalsList();
		if (null != intervals) {
			for (TimeUnit timeUnit : intervals) {
				String name = PeriodPattern.getTimeUnitName(timeUnit);
				names.add(name);
			}
		}		
		return names;
	}
}

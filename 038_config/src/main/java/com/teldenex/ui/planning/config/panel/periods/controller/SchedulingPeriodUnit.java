/*
 * Maps the three scheduling period units, week, month and year, to TimeUnit values and to fixed
 * indexes 0 to 2, and builds Joda periods from a quantity plus either a unit or an index. Lookups
 * scan values() in declaration order. When nothing matches they return null, or -1 for getIndex,
 * and createPeriod then returns null as well. Unit names are collected for display without
 * duplicates.
 */
package com.teldenex.ui.planning.config.panel.periods.controller;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Period;

public enum SchedulingPeriodUnit {
		WEEK(0, TimeUnit.WEEK),

		MONTH(1, TimeUnit.MONTH),

		YEAR(2, TimeUnit.YEAR);

	private final int index;
	private final TimeUnit unit;

	private SchedulingPeriodUnit(int index, TimeUnit unit) {
		this.index = index;
		this.unit = unit;
	}

	/**
	 * Returns -1 for null and for any TimeUnit other than WEEK, MONTH and YEAR, such as DAY.
	 */
	public static int getIndex(TimeUnit timeUnit) {
		SchedulingPeriodUnit schedulingPeriodUnit = toSchedulingPeriodUnit(timeUnit);
		if (schedulingPeriodUnit != null) {
			return schedulingPeriodUnit.getIndex();
		}

		return -1;
	}

	public static SchedulingPeriodUnit toSchedulingPeriodUnit(TimeUnit timeUnit) {
		if (timeUnit != null) {
			SchedulingPeriodUnit[] schedulingPeriodUnits = SchedulingPeriodUnit
					.values();
			if (schedulingPeriodUnits != null) {
				for (SchedulingPeriodUnit schedulingPeriodUnit : schedulingPeriodUnits) {
					if (schedulingPeriodUnit != null) {
						TimeUnit unit = schedulingPeriodUnit.getUnit();
						if (timeUnit.equals(unit)) {
							return schedulingPeriodUnit;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Index 1 gives MONTH; an index outside 0 to 2 gives null.
	 */
	public static SchedulingPeriodUnit toSchedulingPeriodUnit(int index) {
		SchedulingPeriodUnit[] schedulingPeriodUnits = SchedulingPeriodUnit
				.values();
		if (schedulingPeriodUnits != null) {
			for (SchedulingPeriodUnit schedulingPeriodUnit : schedulingPeriodUnits) {
				if (schedulingPeriodUnit != null) {
					int i = schedulingPeriodUnit.getIndex();
					if (index == i) {
						return schedulingPeriodUnit;
					}
				}
			}
		}

		return null;
	}

	/**
	 * For example, createPeriod(3, 0) gives Period.weeks(3), while an unknown index gives null.
	 */
	public static Period createPeriod(int quantity, int index) {
		SchedulingPeriodUnit schedulingPeriodUnit = toSchedulingPeriodUnit(index);
		return createPeriod(quantity, schedulingPeriodUnit);
	}

	public static Period createPeriod(int quantity, SchedulingPeriodUnit schedulingPeriodUnit) {
		if (schedulingPeriodUnit != null) {
			switch (schedulingPeriodUnit) {
				case WEEK:
					return Period.weeks(quantity);
				case MONTH:
					return Period.months(quantity);
				case YEAR:
					return Period.years(quantity);
				default:
					break;
			}
		}

		return null;
	}

	/**
	 * Only the months field of the period is kept, so Period.years(1) gives a quantity of 0; a
	 * null period or a negative month count gives null.
	 */
	public static ISchedulingPeriodFields getMonths(Period period) {
		if (period != null) {
			int months = period.getMonths();
			if (months >= 0) {
				return new SchedulingPeriodFields(new Integer(months), MONTH);
			}
		}

		return null;
	}

	/**
	 * Names follow enum order, a name already in the list is not added again, and the returned
	 * list is never null.
	 */
	public static List<String> getUnitsNames() {
		List<String> names = new ArrayList<String>();

		SchedulingPeriodUnit[] schedulingPeriodUnits = SchedulingPeriodUnit
				.values();
		if (schedulingPeriodUnits != null) {
			for (SchedulingPeriodUnit schedulingPeriodUnit : schedulingPeriodUnits) {
				if (schedulingPeriodUnit != null) {
					TimeUnit unit = schedulingPeriodUnit.getUnit();
					if (unit != null) {
						String name = unit.getName();
						if (names != null && !names.contains(name)) {
							names.add(name);
						}
					}
				}
			}

			return names;
		}

		return names;
	}

	public int getIndex() {
		return index;
	}

	public TimeUnit getUnit() {
		return unit;
	}
}

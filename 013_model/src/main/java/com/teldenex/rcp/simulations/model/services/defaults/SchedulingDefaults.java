/*
 * Reads and writes scheduling defaults as ISO period strings in the shared DefaultsStore: one
 * overall scheduling period and one period per time unit. Getters parse the stored strings with
 * parsePeriod and fall back to built-in values when nothing usable is stored. Setters turn periods
 * into strings with periodToString, where null becomes a blank value that reads back as unset.
 * Store and parse failures are swallowed, so the getters return a value instead of throwing.
 */
package com.teldenex.rcp.simulations.model.services.defaults;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.scheduling.AllocationPeriod;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;

public abstract class SchedulingDefaults {

	/**
	 * Only static members are used; the private constructor keeps the class from being
	 * instantiated.
	 */
	private SchedulingDefaults() {
	}

	public static Period getSchedulingPeriod() {
		return parseSchedulingPeriod();
	}

	/**
	 * A null period is stored as a blank value, so the next getSchedulingPeriod returns the
	 * 12-month fallback.
	 */
	public static void setSchedulingPeriod(Period period) {
		try {
			DefaultsStore defaultsStore = DefaultsStore.getInstance();
			defaultsStore.setValue(DefaultsKeys.SCHEDULING_PERIOD, periodToString(period));
		} catch (Exception e) {
			// Nothing to do
		}
	}

	public static Map<Period, TimeUnit> getSchedulingGranularities() {
		return parseSchedulingGranularities();
	}

	/**
	 * Turns the period-to-unit map into one slot per unit; if several periods share a unit,
	 * whichever the HashMap iterates last wins. Units absent from the map, or a null map, are
	 * stored blank, and when all five are blank the next read yields the built-in fallback. Units
	 * outside these five hit the default case and are not stored.
	 */
	public static void setSchedulingGranularities(Map<Period, TimeUnit> granularities) {
		Period pQuarterDay = null;
		Period pDay = null;
		Period pWeek = null;
		Period pMonth = null;
		Period pYear = null;

		if (granularities != null) {
			for (Period period : granularities.keySet()) {
				TimeUnit timeUnit = granularities.get(period);
				switch (timeUnit) {
				case HOUR: {
					// HOUR is written under the quarter-day key, which is read back as HOUR.
					pQuarterDay = period;
					break;
				}
				case DAY: {
					pDay = period;
					break;
				}
				case WEEK: {
					pWeek = period;
					break;
				}
				case MONTH: {
					pMonth = period;
					break;
				}
				case YEAR: {
					pYear = period;
					break;
				}
				default: {
					break;
				}
				}
			}
		}

		try {
			DefaultsStore defaultsStore = DefaultsStore.getInstance();
			defaultsStore.setValue(DefaultsKeys.SCHEDULING_GRANULARITY_QUARTER_DAY, periodToString(pQuarterDay));
			defaultsStore.setValue(DefaultsKeys.SCHEDULING_GRANULARITY_DAY, periodToString(pDay));
			defaultsStore.setValue(DefaultsKeys.SCHEDULING_GRANULARITY_WEEK, periodToString(pWeek));
			defaultsStore.setValue(DefaultsKeys.SCHEDULING_GRANULARITY_MONTH, periodToString(pMonth));
			defaultsStore.setValue(DefaultsKeys.SCHEDULING_GRANULARITY_YEAR, periodToString(pYear));
		} catch (Exception e) {
			// Nothing to do...
		}
	}

	/**
	 * Returns null for null, blank or text the ISO standard formatter rejects; for example "P3M"
	 * gives a 3-month period, while "3 months" gives null.
	 */
	private static Period parsePeriod(String value) {
		Period period = null;
		
		if (value == null || value.trim().length() == 0) {
			return period;
		}
		
		try {
			PeriodFormatter formatter = ISOPeriodFormat.standard();
			if (formatter != null) {
				period = formatter.parsePeriod(value);
			}
		} catch (NumberFormatException e) {
		} catch (IllegalArgumentException e) {
		}

		return period;
	}

	/**
	 * Inverse of parsePeriod: a 3-month period prints as "P3M", and null becomes a blank string
	 * that parsePeriod maps back to null.
	 */
	private static String periodToString(Period period) {
		String value = "";
		if (period != null) {
			PeriodFormatter formatter = ISOPeriodFormat.standard();
			if (formatter != null) {
				value = formatter.print(period);
			}
		}
		return value;
	}

	private static Period parseSchedulingPeriod() {
		Period period = null;

		try {
			DefaultsStore defaultsStore = DefaultsStore.getInstance();

			String value = defaultsStore.getValue(DefaultsKeys.SCHEDULING_PERIOD);
			period = parsePeriod(value);
		} catch (Exception e) {
			// Nothing to do...
		}

		// Reached with null when the store cannot open or the value is blank or unparsable; for
		// example a stored "P6M" yields 6 months, and a blank value yields 12.
		if (period == null) {
			period = new Period(0, 12, 0, 0, 0, 0, 0, 0);
		}

		return period;
	}

	/**
	 * Keyed by period, so two units with equal periods keep only the later one (order HOUR, DAY,
	 * WEEK, MONTH, YEAR).
	 */
	private static Map<Period, TimeUnit> parseSchedulingGranularities() {
		Map<Period, TimeUnit> granularities = new HashMap<Period, TimeUnit>();

		// The fallback sits inside this try, so if the store cannot be opened the map comes back
		// empty rather than filled with defaults.
		try {
			DefaultsStore defaultsStore = DefaultsStore.getInstance();

			Period p;
			p = parsePeriod(defaultsStore.getValue(DefaultsKeys.SCHEDULING_GRANULARITY_QUARTER_DAY));
			if (p != null) {
				granularities.put(p, TimeUnit.HOUR);
			}
			p = parsePeriod(defaultsStore.getValue(DefaultsKeys.SCHEDULING_GRANULARITY_DAY));
			if (p != null) {
				granularities.put(p, TimeUnit.DAY);
			}
			p = parsePeriod(defaultsStore.getValue(DefaultsKeys.SCHEDULING_GRANULARITY_WEEK));
			if (p != null) {
				granularities.put(p, TimeUnit.WEEK);
			}
			p = parsePeriod(defaultsStore.getValue(DefaultsKeys.SCHEDULING_GRANULARITY_MONTH));
			if (p != null) {
				granularities.put(p, TimeUnit.MONTH);
			}
			p = parsePeriod(defaultsStore.getValue(DefaultsKeys.SCHEDULING_GRANULARITY_YEAR));
			if (p != null) {
				granularities.put(p, TimeUnit.YEAR);
			}

			// The fallback applies only when none of the five keys parses: 3 months by day, 6
			// months by week, 36 months by month.
			if (granularities.isEmpty()) {
				granularities.put(new Period(0, 3, 0, 0, 0, 0, 0, 0), TimeUnit.DAY);
				granularities.put(new Period(0, 6, 0, 0, 0, 0, 0, 0), TimeUnit.WEEK);
				granularities.put(new Period(0, 36, 0, 0, 0, 0, 0, 0), TimeUnit.MONTH);
			}
		} catch (Exception e) {
			// Nothing to do...
		}

		return granularities;
	}

	/**
	 * Builds one AllocationPeriod per time unit from the stored granularity periods, each carrying
	 * the given minimum quantity unchanged. The quarter-day key is never read, so HOUR does not
	 * appear here even when getSchedulingGranularities returns it.
	 */
	public static Map<TimeUnit, AllocationPeriod> getDefaultSchedulingAllocationPeriods(
			final long taskAllocationMinimumQuantityInMillis) {
		return parseSchedulingSchedulingAllocationPeriods(taskAllocationMinimumQuantityInMillis);
	}

	private static Map<TimeUnit, AllocationPeriod> parseSchedulingSchedulingAllocationPeriods(
			final long taskAllocationMinimumQuantityInMillis) {
		Map<TimeUnit, AllocationPeriod> allocationPeriods = new HashMap<TimeUnit, AllocationPeriod>();

		try {
			DefaultsStore defaultsStore = DefaultsStore.getInstance();

			Period p;
			// Keyed by unit, so equal periods for different units both survive; for example DAY
			// and WEEK both stored as "P3M" give two entries.
			p = parsePeriod(defaultsStore.getValue(DefaultsKeys.SCHEDULING_GRANULARITY_DAY));
			if (p != null) {
				// p is reassigned below, so each anonymous class captures its own final copy.
				final Period dayGranularity = p;
				allocationPeriods.put(TimeUnit.DAY, new AllocationPeriod() {
					@Override
					public Period getPeriod() {
						return dayGranularity;
					}

					@Override
					public long getMinQuantity() {
						return taskAllocationMinimumQuantityInMillis;
					}
				});
			}
			p = parsePeriod(defaultsStore.getValue(DefaultsKeys.SCHEDULING_GRANULARITY_WEEK));
			if (p != null) {
				final Period weekGranularity = p;
				allocationPeriods.put(TimeUnit.WEEK, new AllocationPeriod() {
					@Override
					public Period getPeriod() {
						return weekGranularity;
					}

					@Override
					public long getMinQuantity() {
						return taskAllocationMinimumQuantityInMillis;
					}
				});
			}
			p = parsePeriod(defaultsStore.getValue(DefaultsKeys.SCHEDULING_GRANULARITY_MONTH));
			if (p != null) {
				final Period monthGranularity = p;
				allocationPeriods.put(TimeUnit.MONTH, new AllocationPeriod() {
					@Override
					public Period getPeriod() {
						return monthGranularity;
					}

					@Override
					public long getMinQuantity() {
						return taskAllocationMinimumQuantityInMillis;
					}
				});
			}
			p = parsePeriod(defaultsStore.getValue(DefaultsKeys.SCHEDULING_GRANULARITY_YEAR));
			if (p != null) {
				final Period yearGranularity = p;
				allocationPeriods.put(TimeUnit.YEAR, new AllocationPeriod() {
					@Override
					public Period getPeriod() {
						return yearGranularity;
					}

					@Override
					public long getMinQuantity() {
						return taskAllocationMinimumQuantityInMillis;
					}
				});
			}

			// Uses the same 3-, 6- and 36-month fallback as parseSchedulingGranularities, only
			// when none of the four keys parses; each getPeriod call builds a new equal Period.
			if (allocationPeriods.isEmpty()) {
				allocationPeriods.put(TimeUnit.DAY, new AllocationPeriod() {
					@Override
					public Period getPeriod() {
						return new Period(0, 3, 0, 0, 0, 0, 0, 0);
					}

					@Override
					public long getMinQuantity() {
						return taskAllocationMinimumQuantityInMillis;
					}
				});
				allocationPeriods.put(TimeUnit.WEEK, new AllocationPeriod() {
					@Override
					public Period getPeriod() {
						return new Period(0, 6, 0, 0, 0, 0, 0, 0);
					}

					@Override
					public long getMinQuantity() {
						return taskAllocationMinimumQuantityInMillis;
					}
				});
				allocationPeriods.put(TimeUnit.MONTH, new AllocationPeriod() {
					@Override
					public Period getPeriod() {
						return new Period(0, 36, 0, 0, 0, 0, 0, 0);
					}

					@Override
					public long getMinQuantity() {
						return taskAllocationMinimumQuantityInMillis;
					}
				});
			}
		} catch (Exception e) {
			// Nothing to do...
		}

		return allocationPeriods;
	}

}

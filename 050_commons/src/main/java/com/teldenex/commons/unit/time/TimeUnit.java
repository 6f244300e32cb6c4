package com.teldenex.commons.unit.time;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.UnsupportedConversionException;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.DurationFieldType;
import org.joda.time.Hours;
import org.joda.time.Interval;
import org.joda.time.Months;
import org.joda.time.ReadableInstant;
import org.joda.time.Weeks;
import org.joda.time.Years;

/**
 * Calendar units, from the smallest to the largest (the declaration order is used to compare
 * them). HOUR to WEEK have a fixed length; MONTH and YEAR are counted in months and their length
 * depends on the date. Periods are aligned on the calendar: quarter days start at 0h, 6h, 12h and
 * 18h, weeks on Monday.
 */
public enum TimeUnit {

	HOUR("Hour", DurationFieldType.hours(), 1, DateTimeConstants.MILLIS_PER_HOUR),
	QUARTER_DAY("Quarter day", DurationFieldType.hours(), 6, 6L * DateTimeConstants.MILLIS_PER_HOUR),
	DAY("Day", DurationFieldType.days(), 1, DateTimeConstants.MILLIS_PER_DAY),
	WEEK("Week", DurationFieldType.weeks(), 1, DateTimeConstants.MILLIS_PER_WEEK),
	MONTH("Month", DurationFieldType.months(), 1, 30L * DateTimeConstants.MILLIS_PER_DAY),
	YEAR("Year", DurationFieldType.months(), 12, 365L * DateTimeConstants.MILLIS_PER_DAY);

	private static final long DAY_MILLIS = DateTimeConstants.MILLIS_PER_DAY;

	/** display name */
	public final String name;

	/** field incremented by one period */
	private final DurationFieldType field;

	/** number of fields in one period */
	private final int amount;

	/** nominal length in milliseconds */
	private final long length;

	private TimeUnit(String name, DurationFieldType field, int amount, long length) {
		this.name = name;
		this.field = field;
		this.amount = amount;
		this.length = length;
	}

	/**
	 * @return the display name of the unit
	 */
	public String getName() {
		return name;
	}

	private boolean isMonthBased() {
		return field == DurationFieldType.months();
	}

	/** shortest period length in milliseconds */
	private long minLength() {
		return isMonthBased() ? (amount == 1 ? 28 : 365) * DAY_MILLIS : length;
	}

	/** longest period length in milliseconds */
	private long maxLength() {
		return isMonthBased() ? (amount == 1 ? 31 : 366) * DAY_MILLIS : length;
	}

	/**
	 * @return the nominal length of one period in milliseconds (30 days for a month, 365 for a
	 *         year)
	 */
	public long length() {
		return length;
	}

	/**
	 * @return the nominal length of count periods in milliseconds
	 */
	public long length(int count) {
		return count * length;
	}

	/**
	 * @return the nominal length of count periods in milliseconds, truncated
	 */
	public long length(double count) {
		return (long) (count * length);
	}

	/**
	 * @return the real length in milliseconds of the period starting at the given instant
	 */
	public long length(ReadableInstant start) {
		DateTime d = new DateTime(start);
		return increment(d).getMillis() - d.getMillis();
	}

	/**
	 * @return the nominal length of count periods in milliseconds
	 */
	public long convertInMilliseconds(int count) {
		return length(count);
	}

	/**
	 * Converts a quantity expressed in another unit into this unit, for example
	 * DAY.convert(2, WEEK) = 14.
	 * 
	 * @throws UnsupportedConversionException
	 *             if one unit is month based and the other is not
	 */
	public double convert(double quantity, TimeUnit unit) throws UnsupportedConversionException {
		if (isMonthBased() != unit.isMonthBased()) {
			throw new UnsupportedConversionException("Cannot convert " + unit + " to " + this);
		}
		if (isMonthBased()) {
			return quantity * unit.amount / amount;
		}
		return quantity * unit.length / length;
	}

	/**
	 * @return the smaller of the two units when it divides the larger one exactly (a month holds
	 *         whole days but not whole weeks), null otherwise
	 */
	public static TimeUnit getCommonSubUnit(TimeUnit unit1, TimeUnit unit2) {
		TimeUnit sub = unit1.compareTo(unit2) <= 0 ? unit1 : unit2;
		TimeUnit sup = sub == unit1 ? unit2 : unit1;
		if (sup.isMonthBased() && !sub.isMonthBased() && sub.compareTo(DAY) > 0) {
			return null;
		}
		return sub;
	}

	/**
	 * @return the units that have a common sub unit with this one, in declaration order
	 */
	public TimeUnit[] getCompatibleUnits() {
		List<TimeUnit> list = new ArrayList<TimeUnit>();
		for (TimeUnit unit : values()) {
			if (getCommonSubUnit(this, unit) != null) {
				list.add(unit);
			}
		}
		return list.toArray(new TimeUnit[list.size()]);
	}

	/**
	 * @return the minimum and maximum number of units held by one period of this unit, for
	 *         example [28, 31] days in a month
	 */
	public Range<Integer> getUnitCount(TimeUnit unit) {
		return getCount(1, this, 1, unit);
	}

	/**
	 * @return the maximum number of units held by count periods of this unit (count times the
	 *         maximum for one period)
	 */
	public int getMaxSubUnitCount(int count, TimeUnit unit) {
		return count * getUnitCount(unit).to().intValue();
	}

	/**
	 * Minimum and maximum number of count2 unit2 periods in count1 unit1 periods, rounded down
	 * and up.
	 */
	static Range<Integer> getCount(int count1, TimeUnit unit1, int count2, TimeUnit unit2) {
		double min;
		double max;
		if (unit1.isMonthBased() == unit2.isMonthBased()) {
			if (unit1.isMonthBased()) {
				min = (double) count1 * unit1.amount / unit2.amount / count2;
			} else {
				min = (double) count1 * unit1.length / unit2.length / count2;
			}
			max = min;
		} else {
			min = (double) count1 * unit1.minLength() / unit2.maxLength() / count2;
			max = (double) count1 * unit1.maxLength() / unit2.minLength() / count2;
		}
		return RangeFactory.createRange(Integer.valueOf((int) Math.floor(min)),
				Integer.valueOf((int) Math.ceil(max)));
	}

	/**
	 * @return the minimum and maximum length in milliseconds of count periods
	 */
	Range<Long> getLengthRange(int count) {
		return RangeFactory.createRange(Long.valueOf(count * minLength()), Long.valueOf(count * maxLength()));
	}

	/**
	 * @return the instant count periods after (before if negative) the given one
	 */
	public DateTime increment(int count, DateTime date) {
		return date.withFieldAdded(field, count * amount);
	}

	/**
	 * @return the instant one period after the given one
	 */
	public DateTime increment(DateTime date) {
		return increment(1, date);
	}

	/**
	 * @return the start of the period holding the given instant
	 */
	public DateTime getStartOfPeriod(DateTime date) {
		switch (this) {
		case HOUR:
			return date.hourOfDay().roundFloorCopy();
		case QUARTER_DAY:
			DateTime hour = date.hourOfDay().roundFloorCopy();
			return hour.withHourOfDay(hour.getHourOfDay() / 6 * 6);
		case DAY:
			return date.dayOfMonth().roundFloorCopy();
		case WEEK:
			return date.weekOfWeekyear().roundFloorCopy();
		case MONTH:
			return date.monthOfYear().roundFloorCopy();
		default:
			return date.year().roundFloorCopy();
		}
	}

	/**
	 * @return the end (exclusive) of the period holding the given instant, which is the start of
	 *         the next period
	 */
	public DateTime getEndOfPeriod(DateTime date) {
		return increment(getStartOfPeriod(date));
	}

	/**
	 * @return true if the instant is the start of a period
	 */
	public boolean isPeriodDelimiter(DateTime date) {
		return getStartOfPeriod(date).getMillis() == date.getMillis();
	}

	/**
	 * @return the interval widened to whole periods
	 */
	public Interval getUnitInterval(Interval interval) {
		DateTime end = interval.getEnd();
		return new Interval(getStartOfPeriod(interval.getStart()), isPeriodDelimiter(end) ? end : getEndOfPeriod(end));
	}

	/**
	 * @return the whole periods covering [start, end]
	 */
	public List<Interval> getIntervals(DateTime start, DateTime end) {
		return getIntervals(new Interval(start, end));
	}

	/**
	 * @return the whole periods covering the interval, in order
	 */
	public List<Interval> getIntervals(Interval interval) {
		Interval itv = getUnitInterval(interval);
		List<Interval> list = new ArrayList<Interval>();
		DateTime d = itv.getStart();
		while (d.isBefore(itv.getEnd())) {
			DateTime next = increment(d);
			list.add(new Interval(d, next));
			d = next;
		}
		return list;
	}

	/**
	 * @return the number of whole periods from origin to date
	 */
	public int getPeriodCount(DateTime origin, DateTime date) {
		switch (this) {
		case HOUR:
			return Hours.hoursBetween(origin, date).getHours();
		case QUARTER_DAY:
			return Hours.hoursBetween(origin, date).getHours() / 6;
		case DAY:
			return Days.daysBetween(origin, date).getDays();
		case WEEK:
			return Weeks.weeksBetween(origin, date).getWeeks();
		case MONTH:
			return Months.monthsBetween(origin, date).getMonths();
		default:
			return Years.yearsBetween(origin, date).getYears();
		}
	}

	/**
	 * @return the number of whole periods in the interval
	 */
	public int getCountIn(Interval interval) {
		return getPeriodCount(interval.getStart(), interval.getEnd());
	}

	/**
	 * @return the number of periods in the interval, the last partial period counting for its
	 *         share
	 */
	public double getPreciseCountIn(Interval interval) {
		int count = getCountIn(interval);
		DateTime d = increment(count, interval.getStart());
		return count + (double) (interval.getEndMillis() - d.getMillis()) / length(d);
	}
}

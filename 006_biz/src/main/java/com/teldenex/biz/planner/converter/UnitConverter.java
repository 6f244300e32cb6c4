package com.teldenex.biz.planner.converter;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Handle conversions between internal representation of instants and core representation.<br>
 * From the process point of view, instants are scale independant, but the core objective can be long
 * conversions.<br>
 * Concerned scale:
 * <ul>
 * <li>Period (e.g. units DAY, WEEK, ...)</li>
 * <li>QuantityScale (determining the quantity portread by step on the curve to match core costs)</li>
 * </ul>
 * 
 */
public abstract class UnitConverter {

	/**
	 * Normalization factor that is used to recompensate rounding approximation.
	 */
	public static final long FACTOR = 1000000L;

	/** The TimeUnit reference */
	private final TimeUnit unit;

	/** Correction factor enabling to get more accurate results */
	protected final long factor;

	/**
	 * Constructor for a TimeUnit, using the default factor.
	 * 
	 * @param unit
	 *            The TimeUnit reference
	 */
	protected UnitConverter(final TimeUnit unit) {
		this(unit, FACTOR);
	}

	/**
	 * Constructor.
	 * 
	 * @param unit
	 *            The unit
	 * @param f
	 *            The factor
	 */
	protected UnitConverter(final TimeUnit unit, final long f) {
		this.unit = unit;
		this.factor = f;
	}

	/**
	 * Retrieves duration in InternalUnit representation of instant, counting from reference (CurveData start date).
	 * 
	 * @param data
	 *            The counter-reference
	 * @param dt
	 *            The instant
	 * @return The InternalUnit representation of instant
	 */
	public long toMillis(final CurveData data, final DateTime dt) {
		return toMillis(data.getUnitInterval().getStart(), dt);
	}

	/**
	 * Retrieves the instant (counted from reference) in millies (precision for process).
	 * 
	 * @param dt
	 *            The instant
	 * @param origin
	 *            The calendar reference for start
	 * @return instant in millies.
	 */
	public long toMillis(final DateTime origin, final DateTime dt) {
		if (unit.isPeriodDelimiter(dt)) {
			// An instant on a period boundary maps to whole periods only. Three periods after
			// origin give 3 * factor.
			return unit.getPeriodCount(origin, dt) * factor;
		}
		// calculate count of periods since beginning (or since previous step)
		DateTime startDate = unit.getStartOfPeriod(dt);
		DateTime endDate = unit.getEndOfPeriod(dt);
		double nb = unit.getPeriodCount(origin, startDate);
		// if dt is not delimiter, r should be 0 < r < 1
		double r = (double) (dt.getMillis() - startDate.getMillis()) /
				(double) (endDate.getMillis() - startDate.getMillis());
		// nb counts whole periods before dt, and r is the fraction through the current one. Midway
		// through the fourth period gives 3.5 * factor. The cast truncates.
		return (long) ((nb + r) * factor);
	}

	/**
	 * Retrieves the DateTime from given millies.
	 * 
	 * @param data
	 *            The data to retrieve reference
	 * @param m
	 *            millies
	 * @return DateTime representation
	 */
	public DateTime toDateTime(final CurveData data, final long m) {
		final DateTime origin = data.getUnitInterval().getStart();
		// m splits into whole periods and a remainder. m = 2500000 with factor 1000000 is two
		// periods plus half of the third.
		final int nbp = (int) (m / factor);
		// if modulo is 0, it means that requested millies correspond to beginning of next period.
		DateTime startDate = unit.increment(nbp, origin);
		if (m % factor == 0) {
			return startDate;
		}
		DateTime endDate = unit.increment(startDate);
		long millis = endDate.getMillis() - startDate.getMillis();
		// The compound assignment multiplies as double and casts back to long, truncating the
		// milliseconds.
		millis *= ((double) (m % factor) / (double) factor);
		return new DateTime(startDate.getMillis() + millis);
	}

	/**
	 * Converts a core quantity in process quantity.
	 * 
	 * @param millis
	 *            The core quantity, expressed in milliseconds
	 * @return The process quantity
	 */
	protected long c2p(final long millis) {
		// millis * factor is computed in long before dividing, so it must stay below
		// Long.MAX_VALUE. With FACTOR this caps millis near 9.2e12.
		return millis * factor / unit.length();
	}

	/**
	 * Converts a process quantity in a core quantity.
	 *
	 * @param qtt
	 *            The process quantity.
	 * @return The core quantity.
	 */
	private long p2c(final long qtt) {
		// Dividing first as double avoids the long product overflow of c2p. The result is
		// truncated toward zero.
		return (long) (((double) qtt / (double) factor) * unit.length());
	}

	/**
	 * Converts a process quantity in a core quantity.
	 * 
	 * @param qtt
	 *            Well, of course, the process quantity.
	 * @return The core quantity (in millies).
	 */
	public long toCoreQuantity(final long qtt) {
		return p2c(qtt);
	}

	/**
	 * Converts a process quantity into a core quantity.
	 * @param start
	 *            For YEAR, MONTH the start content can be used to retrieve precise duration
	 * @param end
	 *            see start
	 * @param qtt
	 *            The process quantity
	 * @return core quantity in millies.
	 */
	public long toCoreQuantity(final DateTime start, final DateTime end, double qtt) {
		long duration = end.getMillis() - start.getMillis();
		// qtt is rounded to a whole step first. lqtt * duration is then a double product, so long
		// overflow cannot occur before the cast.
		double lqtt = (long) (qtt + 0.5);
		long res = (long) (lqtt * duration / factor);
		res = ToolKit.round(res, 1000L);
		return res;
	}

	/**
	 * Converts a core quantity in process quantity.
	 * 
	 * @param qtt
	 *            The core quantity, expressed in milliseconds
	 * @return The process quantity
	 */
	public long toProcessQuantity(final long qtt) {
		return c2p(qtt);
	}

	/**
	 * Converts a DateTime duration in internal representation.
	 * 
	 * @param d
	 *            The Duration
	 * @return The duration
	 */
	public long toProcessDuration(final Duration d) {
		return c2p(d.getMillis());
	}

	/**
	 * Converts a StrictCurve Entry to a Process quantity.
	 *
	 * @param entry
	 *            The Entry
	 * @return The quantity using the right linearity coefficient.
	 */
	public long toProcessQuantity(final StrictCurve.Entry<Long> entry) {
		long duration = entry.getEnd().getMillis() - entry.getStart().getMillis();
		long quantity = entry.getValue();
		// The quantity is scaled per millisecond of the entry span. An entry with equal start and
		// end throws ArithmeticException.
		return quantity * factor / duration;
	}

	/**
	 * Retrieves the duration of one step.
	 * 
	 * @return duration of one step in millies
	 */
	public long getStepDuration() {
		// One process step equals unit length / factor milliseconds, truncated.
		return p2c(1);
	}

}

package com.teldenex.commons.unit.volume;

import org.joda.time.ReadableDuration;

/**
 * Work load, as a volume in milliseconds of work (a duration times an intensity, the number of
 * people working): one day at intensity 0.5 makes 43,200,000.
 */
public class Load implements Comparable<Load>, Cloneable {

	public static final Load ZERO = new Load();

	private final long volume;

	public Load() {
		this(0L);
	}

	public Load(long volume) {
		this.volume = volume;
	}

	/**
	 * @param millis
	 *            duration in milliseconds
	 * @param intensity
	 *            number of people working during the duration
	 */
	public Load(long millis, double intensity) {
		this(Math.round(millis * intensity));
	}

	/**
	 * Load of one person working during the duration.
	 */
	public Load(ReadableDuration duration) {
		this(duration.getMillis());
	}

	public long getVolume() {
		return volume;
	}

	/**
	 * @return true if the volume is 0
	 */
	public boolean isNull() {
		return volume == 0L;
	}

	public Load plus(Load other) {
		return new Load(volume + other.volume);
	}

	public Load minus(Load other) {
		return new Load(volume - other.volume);
	}

	public Load multiply(int factor) {
		return new Load(volume * factor);
	}

	/**
	 * @return the load times the factor, rounded to the nearest multiple of precision
	 *         milliseconds
	 */
	public Load multiply(double factor, int precision) {
		return new Load(Math.round(volume * factor / precision) * precision);
	}

	/**
	 * @return the ratio of this load to the other one
	 */
	public double divide(Load other) {
		return (double) volume / other.volume;
	}

	public int compareTo(Load other) {
		return volume < other.volume ? -1 : (volume == other.volume ? 0 : 1);
	}

	@Override
	public Load clone() {
		return new Load(volume);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Load && ((Load) obj).volume == volume;
	}

	@Override
	public int hashCode() {
		return (int) (volume ^ (volume >>> 32));
	}

	@Override
	public String toString() {
		return String.valueOf(volume);
	}
}

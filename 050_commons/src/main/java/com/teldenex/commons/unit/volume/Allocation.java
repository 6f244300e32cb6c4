package com.teldenex.commons.unit.volume;

/**
 * Work allocated over a period, as a volume in milliseconds of work (a duration times the
 * number of people working): two people during one hour make 7,200,000.
 */
public class Allocation {

	public static final Allocation ZERO = new Allocation();

	private final long volume;

	public Allocation() {
		this(0L);
	}

	public Allocation(long volume) {
		this.volume = volume;
	}

	public Allocation(org.joda.time.ReadableDuration duration) {
		this(duration.getMillis());
	}

	public long getVolume() {
		return volume;
	}

	/**
	 * @return true if the volume is 0
	 */
	public boolean isNull() {
		return getVolume() == 0L;
	}

	public Allocation plus(Allocation other) {
		return new Allocation(getVolume() + other.getVolume());
	}

	public Allocation minus(Allocation other) {
		return new Allocation(getVolume() - other.getVolume());
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && ((Allocation) obj).getVolume() == getVolume();
	}

	@Override
	public int hashCode() {
		long v = getVolume();
		return (int) (v ^ (v >>> 32));
	}

	@Override
	public String toString() {
		return String.valueOf(getVolume());
	}
}

package com.teldenex.commons.unit;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Splits a day into a number of equal slices (24 for hours, 1440 for minutes) and tells which
 * slices are worked. The working slices are given as ranges of slice indexes, bounds included:
 * with 24 slices, 8..11 stands for 8:00 to 12:00.<br>
 * The raw data form is "Slc-&lt;slices&gt;:&lt;from&gt;-&lt;to&gt;[:&lt;from&gt;-&lt;to&gt;...]", for example
 * "Slc-24:8-11:14-17".
 */
public class Slicer {

	private static final String PREFIX = "Slc-";

	/** Every hour of the day is worked. */
	public static final Slicer FULL = new Slicer(24, new int[] { 0, 23 });

	private final int slices;

	private final List<Range<Integer>> ranges;

	/**
	 * @param slices
	 *            number of slices in a day
	 * @param bounds
	 *            working ranges as pairs of included bounds, for example {8, 11, 14, 17}
	 */
	public Slicer(int slices, int[] bounds) {
		this.slices = slices;
		this.ranges = new ArrayList<Range<Integer>>();
		for (int i = 0; i + 1 < bounds.length; i += 2) {
			ranges.add(RangeFactory.createRange(Integer.valueOf(bounds[i]), Integer.valueOf(bounds[i + 1])));
		}
	}

	/**
	 * @param slices
	 *            number of slices in a day
	 * @param ranges
	 *            working ranges, bounds included, in order
	 */
	@SuppressWarnings("unchecked")
	public Slicer(int slices, List<? extends Range> ranges) {
		this.slices = slices;
		this.ranges = new ArrayList<Range<Integer>>((List<Range<Integer>>) ranges);
	}

	/**
	 * @param rawData
	 *            the raw data form, see {@link #getRawData()}
	 * @throws IllegalArgumentException
	 *             if the text is not a slicer
	 */
	public Slicer(String rawData) {
		if (rawData == null || !rawData.startsWith(PREFIX)) {
			throw new IllegalArgumentException("Invalid slicer: " + rawData);
		}
		String[] parts = rawData.substring(PREFIX.length()).split(":");
		this.slices = Integer.parseInt(parts[0].trim());
		this.ranges = new ArrayList<Range<Integer>>();
		for (int i = 1; i < parts.length; i++) {
			String[] bounds = parts[i].split("-");
			if (bounds.length != 2) {
				throw new IllegalArgumentException("Invalid slicer range: " + parts[i]);
			}
			Integer from = Integer.valueOf(bounds[0].trim());
			Integer to = Integer.valueOf(bounds[1].trim());
			if (from.intValue() < 0 || to.intValue() < from.intValue() || to.intValue() >= slices) {
				throw new IllegalArgumentException("Invalid slicer range: " + parts[i]);
			}
			ranges.add(RangeFactory.createRange(from, to));
		}
	}

	/**
	 * @return the raw data form, for example "Slc-24:8-11:14-17"
	 */
	public String getRawData() {
		StringBuilder sb = new StringBuilder(PREFIX).append(slices);
		for (Range<Integer> r : ranges) {
			sb.append(':').append(r.from()).append('-').append(r.to());
		}
		return sb.toString();
	}

	/**
	 * @return the number of slices in a day
	 */
	public int getSlicesCount() {
		return slices;
	}

	/**
	 * @return the working ranges, bounds included
	 */
	public List<Range<Integer>> getRanges() {
		return Collections.unmodifiableList(ranges);
	}

	/**
	 * @return the working ranges and the ranges between them, covering all slices in order
	 */
	public List<Range<Integer>> getAllRanges() {
		List<Range<Integer>> list = new ArrayList<Range<Integer>>();
		int next = 0;
		for (Range<Integer> r : ranges) {
			if (r.from().intValue() > next) {
				list.add(RangeFactory.createRange(Integer.valueOf(next), Integer.valueOf(r.from().intValue() - 1)));
			}
			list.add(r);
			next = r.to().intValue() + 1;
		}
		if (next < slices) {
			list.add(RangeFactory.createRange(Integer.valueOf(next), Integer.valueOf(slices - 1)));
		}
		return list;
	}

	/**
	 * @param range
	 *            slices from range.from() included to range.to() excluded
	 * @return the indexes, in {@link #getAllRanges()}, of the working ranges that share a slice with
	 *         the given one
	 */
	public List<Integer> getWorkingIntervals(Range<Integer> range) {
		List<Integer> res = new ArrayList<Integer>();
		List<Range<Integer>> all = getAllRanges();
		for (int i = 0; i < all.size(); i++) {
			Range<Integer> r = all.get(i);
			if (ranges.contains(r) && r.from().intValue() < range.to().intValue()
					&& r.to().intValue() >= range.from().intValue()) {
				res.add(Integer.valueOf(i));
			}
		}
		return res;
	}

	/**
	 * @return the share of working slices in the day, for example 8 of 24 gives 1/3
	 */
	public double getWorkingRatio() {
		int count = 0;
		for (Range<Integer> r : ranges) {
			count += r.to().intValue() - r.from().intValue() + 1;
		}
		return (double) count / slices;
	}

	/**
	 * Fills the working ranges in order until the given share of the working time is reached.
	 * 
	 * @param capacity
	 *            share of the working time, 1 for all of it
	 * @return the worked ranges in hours of the day, for example [8.0, 12.0]
	 */
	public List<Range<Double>> getRanges(double capacity) {
		List<Range<Double>> res = new ArrayList<Range<Double>>();
		double hour = 24d / slices;
		double left = capacity * getWorkingRatio() * slices;
		for (Range<Integer> r : ranges) {
			if (left <= 0) {
				break;
			}
			double size = Math.min(left, r.to().intValue() + 1 - r.from().intValue());
			res.add(RangeFactory.createRange(Double.valueOf(r.from().intValue() * hour),
					Double.valueOf((r.from().intValue() + size) * hour)));
			left -= size;
		}
		return res;
	}

	@Override
	public String toString() {
		return getRawData();
	}
}

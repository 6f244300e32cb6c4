package com.teldenex.biz.planner;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.range.RangeUtils;
import com.teldenex.commons.unit.Slicer;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the slices of a Slicer onto ratio ranges within [0,1].
 */
public class SlicesProcessor {

	/** Indicates whether the "Glu" algorithm is applied */
	private static final boolean GLU = true;

	/** Concerned Slicer */
	private final Slicer slicer;

	/** List of Ranges */
	private List<Range<Double>> intervals = null;

	/**
	 * Constructs a SlicesProcessor
	 *
	 * @param slicer
	 *            The Slicer reference to apply to
	 */
	public SlicesProcessor(final Slicer slicer) {
		super();
		this.slicer = slicer;
		// With no slicer the interval list is empty. getRangeIndex(1.0) then returns -1, and
		// getRatio throws IndexOutOfBoundsException.
		if (slicer == null) {
			this.intervals = new ArrayList<Range<Double>>(0);
		} else {
			// The ranges are computed once here. Later changes to the slicer are not reflected.
			this.intervals = getGluRanges();
		}
	}

	/**
	 * Gives the ranges
	 *
	 * @return The list of intervals
	 */
	public List<Range<Double>> getRanges() {
		return intervals;
	}

	/**
	 * Computes "Glu" ranges, giving more space to intervals with more physical instants.
	 *
	 * @return Glu-processed ranges
	 */
	private List<Range<Double>> getGluRanges() {
		final List<Range<Integer>> ranges = slicer.getRanges();
		final List<Integer> loads = new ArrayList<Integer>(ranges.size());
		double load = 0;
		for (Range<Integer> range : ranges) {
			// Slice ranges are inclusive at both ends, so from=3, to=5 counts 3 instants.
			final int l = range.to() + 1 - range.from();
			loads.add(l);
			load += l;
		}

		double start = 0;
		final List<Range<Double>> res = new ArrayList<Range<Double>>(ranges.size());
		for (Integer i : loads) {
			// Each slice gets its share of all instants. Loads 1 and 3 give [0, 0.25] and [0.25,
			// 1.0]. The running sum is a double, so the last end may miss 1.0 slightly. An empty
			// slicer gives an empty list with no division.
			double duration = i / load;
			Range<Double> r = RangeFactory.createRange(Double.valueOf(start), Double.valueOf(start + duration));
			res.add(r);
			start += duration;
		}
		return res;
	}

	/**
	 * Computed "unGlu" ranges, giving each interval same "size".
	 *
	 * @return unGlu-processed ranges
	 */
	private List<Range<Double>> getUnGluRanges() {
		final List<Range<Integer>> ranges = slicer.getRanges();
		final List<Range<Double>> res = new ArrayList<Range<Double>>(ranges.size());
		final double step = 1.0 / slicer.getSlicesCount();
		for (Range<Integer> range : ranges) {
			final double start = range.from() * step;
			final double end = (range.to() + 1) * step;
			res.add(RangeFactory.createRange(Double.valueOf(start), Double.valueOf(end)));
		}
		return res;
	}

	/**
	 * Retrieves indexes of Range containing any part of given ratio range.
	 *
	 * @param start
	 *            Starting ratio
	 * @param end
	 *            Ending ratio
	 * @return list of concerned ranges
	 */
	public List<Integer> getIntervals(final double start, final double end) {
		List<Integer> list = new ArrayList<Integer>(intervals.size());
		for (int i = 0; i < intervals.size(); i++) {
			// Slices holding start or end, or lying wholly between them, are kept. Indexes come
			// out ascending and each appears at most once.
			if (RangeUtils.isIn(intervals.get(i), start) || RangeUtils.isIn(intervals.get(i), end)
					|| (intervals.get(i).from() >= start && intervals.get(i).to() <= end)) {
				list.add(Integer.valueOf(i));
			}
		}
		return list;
	}

	/**
	 * Gets the index of the requested ratio
	 *
	 * @param ratio
	 *            The asked ratio [0,1]
	 * @return The index in the ranges list
	 */
	public int getRangeIndex(final double ratio) {
		// A ratio of exactly 1.0 maps to the last interval. The accumulated end may not equal 1.0,
		// and with no intervals this returns -1.
		if (ratio == 1.0) {
			return intervals.size() - 1;
		}
		for (int i = 0; i < intervals.size(); i++) {
			// The start and end lookups pass opposite boundary flags. A ratio on the border of two
			// intervals can therefore resolve to different indexes for a start and for an end.
			if (RangeUtils.isIn(intervals.get(i), ratio, true, false)) {
				return i;
			}
		}
		// not found
		return -1;
	}

	/**
	 * Gets the index of the requested ratio
	 *
	 * @param ratio
	 *            The asked ratio ]0,1]
	 * @return The index in the ranges list
	 */
	public int getRangeEndIndex(final double ratio) {
		if (ratio == 1.0) {
			return intervals.size() - 1;
		}
		for (int i = 0; i < intervals.size(); i++) {
			if (RangeUtils.isIn(intervals.get(i), ratio, false, true)) {
				return i;
			}
		}
		// not found
		return -1;
	}

	/**
	 * Given a range and a ratio, retrieves the ratio as a percent of this Range
	 *
	 * @param index
	 *            Range index
	 * @param ratio
	 *            Asked ratio
	 * @return a ratio within Interval designated by index
	 */
	public double getRatio(final int index, final double ratio) {
		Range<Double> range = intervals.get(index);
		double total = range.to() - range.from();
		double offset = ratio - intervals.get(index).from();
		// For interval [0.25, 1.0] and ratio 0.625, offset 0.375 / 0.75 gives 0.5. A zero-width
		// interval divides by zero and gives NaN or infinity.
		return offset / total;
	}

}

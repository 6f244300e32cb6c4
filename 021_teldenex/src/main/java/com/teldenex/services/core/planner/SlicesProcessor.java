/*
 * Turns a Slicer's integer slice ranges into fractional ranges between 0 and 1 and maps ratios
 * onto them. The ranges are built once in the constructor; with GLU set they are laid back to back
 * by relative size. The lookups then find which range holds a ratio and where inside it the ratio
 * falls.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.range.RangeUtils;
import com.teldenex.commons.unit.Slicer;

import java.util.ArrayList;
import java.util.List;

public class SlicesProcessor {
	
	private static final boolean GLU = true;

	private final Slicer slicer;
	private List<Range<Double>> intervals = null;

	public SlicesProcessor(Slicer slicer) {
		this.slicer = slicer;
		// A null slicer leaves an empty list, so getRangeIndex(1) and getRangeEndIndex(1) return
		// -1.
		if (slicer == null) {
			intervals = new ArrayList<Range<Double>>(0);
		} else {
			intervals = (GLU)? getGluRanges() : getUnGluRanges();
		}
	}
	
	public List<Range<Double>> getRanges() {
		return intervals;
	}
	
	private List<Range<Double>> getGluRanges() {
		List<Range<Integer>> ranges = slicer.getRanges();
				
		List<Integer> loads = new ArrayList<Integer>(ranges.size());
		double load = 0;
		for (Range<Integer> range : ranges) {
			// Each range's weight is its inclusive slice count: slice ranges 0..3 and 8..9 give
			// loads 4 and 2, hence ranges 0 to 0.667 and 0.667 to 1, with the gap between them
			// dropped.
			int l = range.to() + 1 - range.from();
			loads.add(l);
			load += l;
		}
		
		double start = 0;
		List<Range<Double>> res = new ArrayList<Range<Double>>(ranges.size());
		for (Integer i : loads) {
			double duration = i / load;
			Range<Double> r = new RangeFactory().createRange(start, start + duration);
			res.add(r);
			start += duration;
		}
		return res;
	}

	private List<Range<Double>> getUnGluRanges() {

		List<Range<Integer>> ranges = slicer.getRanges();
		List<Range<Double>> res = new ArrayList<Range<Double>>(ranges.size());
		// Each range keeps its place among getSlicesCount() slices, so gaps remain: with 10
		// slices, 8..9 becomes 0.8 to 1.0.
		double step = 1 / ((double)slicer.getSlicesCount());
		for (Range<Integer> range : ranges) {
			double start = range.from() * step;
			double end = (range.to() + 1) * step;
			res.add(new RangeFactory().createRange(start, end));
		}

		return res;

	}
	
	public List<Integer> getIntervals(double start, double end) {
		List<Integer> list = new ArrayList<Integer>(intervals.size());
		
		for (int i = 0; i < intervals.size(); i++) {
			// Only ranges holding an endpoint are listed; a range lying wholly between start and
			// end is not.
			if (RangeUtils.isIn(intervals.get(i), start) || RangeUtils.isIn(intervals.get(i), end)) {
				list.add(i);
			}
		}
		
		return list;
	}
	
	public int getRangeIndex(double ratio) {
		// A ratio of exactly 1 goes to the last range without the boundary test below.
		if (ratio == 1) {
			return intervals.size() - 1; 
		}
		
		for (int i = 0; i < intervals.size(); i++) {
			if (RangeUtils.isIn(intervals.get(i), ratio, true, false)) {
				return i;
			}
		}
		return -1;
		
	}
	
	public int getRangeEndIndex(double ratio) {
		if (ratio == 1) {
			return intervals.size() - 1; 
		}
		
		for (int i = 0; i < intervals.size(); i++) {
			if (RangeUtils.isIn(intervals.get(i), ratio, false, true)) {
				return i;
			}
		}
		return -1;
		
	}
	
	/**
	 * Relative position inside the range: in 0.667 to 1, a ratio of 0.833 gives 0.5.
	 */
	public double getRatio(int index, double ratio) {
		Range<Double> range = intervals.get(index);
		double total = range.to() - range.from();
		double offset = (ratio - intervals.get(index).from());
		return offset / total;
	}
}

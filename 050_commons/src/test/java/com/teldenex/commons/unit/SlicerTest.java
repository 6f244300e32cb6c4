/*
 * Checks Slicer, which splits a period into slices and marks working ranges given as inclusive
 * start-end pairs. It also checks UnitSlicer, which maps a slicer onto each day. The text form
 * Slc-24:8-11:14-17 builds the same slicer as 24 slices with working ranges 8 to 11 and 14 to 17.
 */
package com.teldenex.commons.unit;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.junit.Test;

public class SlicerTest {

	/**
	 * Builds a UTC time on a given day of one fixed month.
	 */
	private static DateTime date(int d, int h, int m) {
		return new DateTime(2024, 2, d, h, m, 0, 0, DateTimeZone.UTC);
	}

	@Test
	public void rawDataAndRanges() {
		Slicer slicer = new Slicer("Slc-24:8-11:14-17");
		assertEquals(new Slicer(24, new int[] { 8, 11, 14, 17 }).getRawData(), slicer.getRawData());
		// 8 of the 24 slices work (8 to 11 and 14 to 17), so the ratio is 1/3.
		assertEquals(1d / 3, slicer.getWorkingRatio(), 1e-9);
		List<Range<Integer>> all = slicer.getAllRanges();
		// Idle and working ranges alternate: 0-7, 8-11, 12-13, 14-17 and 18-23, which puts the
		// working ones at indices 1 and 3.
		assertEquals(5, all.size());
		assertEquals(RangeFactory.createRange(12, 13), all.get(2));
		assertEquals(RangeFactory.createRange(18, 23), all.get(4));
		// slices 10 to 14 excluded touch the first working range only
		assertEquals(Arrays.asList(1), slicer.getWorkingIntervals(RangeFactory.createRange(10, 14)));
		assertEquals(Arrays.asList(1, 3), slicer.getWorkingIntervals(RangeFactory.createRange(0, 24)));
		// half the working time: the first range, in hours
		List<Range<Double>> hours = slicer.getRanges(0.5);
		assertEquals(Arrays.asList(RangeFactory.createRange(8d, 12d)), hours);
		// Three quarters of the 8 working slices is 6: all 4 of the first range and 2 of the
		// second, which gives hours 14 to 16.
		assertEquals(RangeFactory.createRange(14d, 16d), slicer.getRanges(0.75).get(1));
		assertEquals(1d, Slicer.FULL.getWorkingRatio(), 0d);
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsRangeOutsideTheDay() {
		new Slicer("Slc-24:8-24");
	}

	@Test
	public void unitSlicer() {
		UnitSlicer us = new UnitSlicer(TimeUnit.DAY, new Slicer(24, new int[] { 8, 11, 14, 17 }));
		// At noon, 12 of the 24 hours have passed.
		assertEquals(0.5, us.getRatio(date(15, 12, 0)), 1e-9);
		// Index 1 is the second working range, which on that day runs from 14:00 to 18:00.
		assertEquals(new Interval(date(15, 14, 0), date(15, 18, 0)), us.getIntervalFromWorkingIndex(date(15, 9, 30), 1));
		// At 10:00, 2 of the 8 working hours are done, which gives 0.25.
		assertEquals(0.25, us.getWorkingRatioFromStart(date(15, 10, 0)), 1e-9);
		// From 13:00, the 4 hours from 14:00 to 18:00 remain, half of the 8.
		assertEquals(0.5, us.getWorkingRatioToEnd(date(15, 13, 0)), 1e-9);
	}
}

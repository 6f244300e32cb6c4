package com.teldenex.ui.gantt.global.view;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

public class GanttChartTest {

	private static final long HOUR = 3600000L;

	private final DateTime start = new DateTime(2026, 3, 2, 8, 0);

	@Test
	public void rateIsVolumePerUnitOfTime() {
		Interval eightHours = new Interval(start, start.plusHours(8));
		// four hours of work in eight hours: half a resource; sixteen hours: two resources
		assertEquals(0.5, GanttChart.rate(new Curve.Entry<Allocation>(eightHours, new Allocation(4 * HOUR))), 1e-9);
		assertEquals(2.0, GanttChart.rate(new Curve.Entry<Load>(eightHours, new Load(16 * HOUR))), 1e-9);
		// no value, another kind of value or an empty period give 0
		assertEquals(0, GanttChart.rate(new Curve.Entry<Allocation>(eightHours, null)), 0);
		assertEquals(0, GanttChart.rate(new Curve.Entry<String>(eightHours, "x")), 0);
		assertEquals(0, GanttChart.rate(new Curve.Entry<Allocation>(new Interval(start, start), new Allocation(HOUR))), 0);
	}
}

/*
 * Checks that PortfolioProgressSingleInternalModel merges the dates of its planned and previously
 * planned curves into one axis, listing shared dates once. It is given a two-day progress curve
 * and a one-day previous plan, with the other inputs null or zero.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel;

import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.junit.Test;

public class PortfolioProgressSingleInternalModelTest {

	private static final DateTime D0 = new DateTime(2024, 1, 1, 0, 0, 0, 0, DateTimeZone.UTC);

	/**
	 * An empty day-unit curve from D0 over count days, giving count + 1 boundary dates.
	 */
	private static AllocationCurve days(int count) {
		return new AllocationCurveFactory().createEmptySimpleLoadCurve(
				CurveProfileFactory.createCurveProfile(new Interval(D0, D0.plusDays(count)), TimeUnit.DAY));
	}

	/** Planned over two days and previously planned over the first one share their first two dates. */
	@Test
	public void sharedDatesAppearOnceOnTheAxis() {
		// Progress covers D0, D0+1 and D0+2; the previous plan covers D0 and D0+1.
		PortfolioProgressSingleInternalModel imodel = new PortfolioProgressSingleInternalModel(new PortfolioProgressSingleModel() {
			public String getProjectName() { return "p"; }
			public AllocationCurve getRealized() { return null; }
			public AllocationCurve getProgress() { return days(2); }
			public AllocationCurve getPreviouslyPlanned() { return days(1); }
			public DateTime getLastRealizedDate() { return null; }
			public List<DateTime> getRealizedDates() { return null; }
			public boolean isCumulated() { return true; }
			public Color getColor() { return null; }
			public DateTime getEndDate() { return null; }
			public long getPreviouslyPlannedLoad() { return 0; }
			public DateTime getProjectCompletionDate() { return null; }
		});
		// The union has 3 dates, not 3 + 2 = 5, because D0 and D0+1 appear once each.
		assertEquals(3, imodel.getCombinedDateList().length);
	}
}

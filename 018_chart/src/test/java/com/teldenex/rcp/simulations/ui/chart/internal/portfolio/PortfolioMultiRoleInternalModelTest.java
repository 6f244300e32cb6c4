/*
 * Checks that PortfolioMultiRoleInternalModel passes through missing achieved curves. It is given
 * one empty planned role curve spanning two days and a null list of achieved curves. It should
 * report null realized curves.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import static org.junit.Assert.assertNull;

import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioMultiRoleModel;

import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.junit.Test;

public class PortfolioMultiRoleInternalModelTest {

	/**
	 * A fixed UTC start keeps the day intervals independent of the default time zone.
	 */
	private static final DateTime D0 = new DateTime(2024, 1, 1, 0, 0, 0, 0, DateTimeZone.UTC);

	/** Planned role curves without achieved ones give no achieved values, as the chart expects. */
	@Test
	public void plannedRolesWithoutAchievedCurvesHaveNoAchievedValues() {
		PortfolioMultiRoleInternalModel imodel = new PortfolioMultiRoleInternalModel(new PortfolioMultiRoleModel() {
			public List<AllocationCurve> getRolePlannedCurves() {
				// An empty day-unit load curve over two days, with no values set.
				return Collections.singletonList(new AllocationCurveFactory().createEmptySimpleLoadCurve(
						CurveProfileFactory.createCurveProfile(new Interval(D0, D0.plusDays(2)), TimeUnit.DAY)));
			}
			public List<GenericUnitCurve<ResourceAchievementData>> getRoleResourceAchievedCurves() { return null; }
			public List<Color> getColors() { return null; }
			public boolean isCumulated() { return true; }
		});
		// The null achieved list comes back as null, not as an empty list.
		assertNull(imodel.getRoleResourceRealizedCurves());
	}
}

/*
 * Data for one role: its name, a planned AllocationCurve, an achievement curve typed by
 * ResourceAchievementData, a color, and a flag that selects cumulated display.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.data.ResourceAchievementData;

import org.eclipse.swt.graphics.Color;

/**
 * Single role line chart model for portfolio scheduling perspective.
 */
public interface PortfolioSingleRoleModel extends ChartModel {

	public String getRoleName();

	public AllocationCurve getRolePlannedCurve();

	public GenericUnitCurve<ResourceAchievementData> getRoleResourceAchievedCurve();

	public Color getColor();

	public boolean isCumulated();
}

/*
 * Multi-role curve data: a list of planned AllocationCurves and a list of achievement curves typed
 * by ResourceAchievementData. It also supplies a color list and a flag that selects cumulated
 * display.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.data.ResourceAchievementData;

import java.util.List;

import org.eclipse.swt.graphics.Color;

/**
 * Multiple line chart model for portfolio resource feasibility/constrained scheduling perspective.
 */
public interface PortfolioMultiRoleModel extends ChartModel {

	public List<AllocationCurve> getRolePlannedCurves();

	public List<GenericUnitCurve<ResourceAchievementData>> getRoleResourceAchievedCurves();

	public List<Color> getColors();

	public boolean isCumulated();
}

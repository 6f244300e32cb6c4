/*
 * Holds chart series settings for role-usage KPIs as a plain class, so each instance owns its own
 * colors rather than sharing registry entries. Every new instance takes the next color from one
 * palette shared by all instances, so the order of creation decides which positive color a series
 * gets.
 */
package com.teldenex.ui.planning.results.panel.kpis.enums;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.model.services.kpi.IKPIType;
import com.teldenex.rcp.simulations.model.services.kpi.RoleUsageKPI;
import com.teldenex.rcp.simulations.ui.chart.resources.ColorPalette;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class RoleUsageSeriePrefs implements ISeriePrefs {
	private final IKPIType type;
	private final Color positiveColor;
	private final Color negativeColor;

	/**
	 * This palette is static, so its position advances across all instances for the life of the
	 * class.
	 */
	private final static ColorPalette cp = new ColorPalette();

	public RoleUsageSeriePrefs(final IKPIType type) {
		this.type = type;
		positiveColor = cp.getNextColor();
		// Math.random() lies in [0,1), so each rounded channel falls in 0..255. The negative color
		// is therefore random per instance and is created on the default display.
		negativeColor = new Color(Display.getDefault(), (int) Math.round(Math.random() * 255),
				(int) Math.round(Math.random() * 255), (int) Math.round(Math.random() * 255));
	}

	/**
	 * Returns the default color palette prefs for the given KPI
	 * 
	 * @param type
	 *            a KPI type
	 * @return the first positive color prefs matching this type
	 */
	public RoleUsageSeriePrefs fromKPIType(final IKPIType type) {
		if (type instanceof RoleUsageKPI) {
			return this;
		} else
			return null;
	}

	@Override
	public Color getColor() {
		return positiveColor;
	}

	@Override
	public Color getNegativeColor() {
		return negativeColor;
	}

	@Override
	public String getText() {
		return type.getName();
	}

	@Override
	public String getUnit() {
		return CommonsActivator.getTimeUnitFullLabel();
	}

}

/*
 * Defines chart series settings for velocity KPIs, with one constant per velocity range. Colors
 * are given as literal RGB values rather than as TColor entries. Constructing each constant
 * registers the RGB and its TColor negative in the JFace color registry, under keys derived from
 * the class and the constant name. getColor and getNegativeColor later rebuild those keys to fetch
 * the colors. fromKPIType maps a velocity KPI onto its constant and returns null for any other
 * type.
 */
package com.teldenex.ui.planning.results.panel.kpis.enums;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.kpi.IKPIType;
import com.teldenex.rcp.simulations.model.services.kpi.VelocityKPI;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public enum VelocitySeriePrefs implements ISeriePrefs {
	// Negative versions of the colors handled in color registry

	RANGE_0_1(0, new RGB(181, 203, 241), VelocityKPI.RANGE_0_1),
	RANGE_1_2(1, new RGB(240, 203, 166), VelocityKPI.RANGE_1_2),
	RANGE_2_4(2, new RGB(226, 133, 92), VelocityKPI.RANGE_2_4),
	RANGE_4_INF(3, new RGB(194, 58, 58), VelocityKPI.RANGE_4_INF);

	private final int index;
	private final IKPIType type;

	/**
	 * Covers all four velocity ranges, and default returns null. A null kpi makes the switch throw
	 * NullPointerException instead.
	 */
	private static VelocitySeriePrefs fromVelocityKPI(final VelocityKPI kpi) {
		switch (kpi) {
			case RANGE_0_1:
				return RANGE_0_1;
			case RANGE_1_2:
				return RANGE_1_2;
			case RANGE_2_4:
				return RANGE_2_4;
			case RANGE_4_INF:
				return RANGE_4_INF;
			default:
				return null;
		}
	}

	private String toPositiveString() {
		return TColor.getPositiveString(getClass(), toString());
	}

	private String toNegativeString() {
		return TColor.getNegativeString(toPositiveString());
	}

	private VelocitySeriePrefs(final int index, final RGB rgb, final IKPIType type) {
		this.index = index;
		this.type = type;

		JFaceResources.getColorRegistry().put(toPositiveString(), rgb);
		JFaceResources.getColorRegistry().put(toNegativeString(), TColor.getNegativeRGB(rgb));

	}

	/**
	 * Returns the default color palette prefs for the given KPI
	 * 
	 * @param type
	 *            a KPI type
	 * @return the first positive color prefs matching this type
	 */
	public static VelocitySeriePrefs fromKPIType(final IKPIType type) {

		// A null type or a non-velocity KPI fails this test and gets null.
		if (type instanceof VelocityKPI) {
			return fromVelocityKPI((VelocityKPI) type);
		} else
			return null;

	}

	@Override
	public Color getColor() {
		return JFaceResources.getColorRegistry().get(toPositiveString());
	}

	@Override
	public Color getNegativeColor() {
		return JFaceResources.getColorRegistry().get(toNegativeString());
	}

	@Override
	public String getText() {
		return type.getName();
	}

	@Override
	public String getUnit() {
		// The unit is the velocity label from the KPI resources, unlike the usage series, which
		// use the time-unit label.
		return KpiResources.VELOCITY_UNIT;
	}

}

/*
 * Supplies chart series settings for resource-usage KPIs, with one constant per usage category.
 * Each constant carries a color pair, a label taken from its KPI type and the full time-unit label
 * as its unit. During class initialisation, each constructor stores the given RGB and its TColor
 * negative in the JFace color registry. The keys are derived from the class and the constant name,
 * and the color getters rebuild them to look the colors up. fromKPIType converts a KPI type to its
 * constant, or returns null when the type is not a resource-usage KPI.
 */
package com.teldenex.ui.planning.results.panel.kpis.enums;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.kpi.IKPIType;
import com.teldenex.rcp.simulations.model.services.kpi.ResourceUsageKPI;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public enum ResourceUsageSeriePrefs implements ISeriePrefs {
	// Negative versions of the colors handled in color registry

	UNUSED(1, TColor.KPIS_UNUSED.rgb(), ResourceUsageKPI.UNUSED),
	LOST(2, TColor.KPIS_LOST.rgb(), ResourceUsageKPI.LOST),
	ALLOCATED_INEFFECTIVE(3, TColor.KPIS_ALLOCATED_INEFFECTIVE.rgb(), ResourceUsageKPI.ALLOCATED_INEFFECTIVE),
	ALLOCATED(0, TColor.KPIS_ALLOCATED.rgb(), ResourceUsageKPI.ALLOCATED);

	private final int index;
	private final IKPIType type;

	/**
	 * There is no default branch, so unmatched values fall through to the final null return. A
	 * null kpi throws from the switch before reaching it.
	 */
	private static ResourceUsageSeriePrefs fromResourceUsageKPI(final ResourceUsageKPI kpi) {
		switch (kpi) {
			case LOST:
				return LOST;
			case UNUSED:
				return UNUSED;
			case ALLOCATED_INEFFECTIVE:
				return ALLOCATED_INEFFECTIVE;
			case ALLOCATED:
				return ALLOCATED;
		}
		return null;
	}

	private String toPositiveString() {
		return TColor.getPositiveString(getClass(), toString());
	}

	private String toNegativeString() {
		return TColor.getNegativeString(toPositiveString());
	}

	private ResourceUsageSeriePrefs(final int index, final RGB rgb, final IKPIType type) {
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
	public static ResourceUsageSeriePrefs fromKPIType(final IKPIType type) {
		// A null type fails instanceof and goes to the else branch, returning null.
		if (type instanceof ResourceUsageKPI) {
			return fromResourceUsageKPI((ResourceUsageKPI) type);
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
		// Usage series are labelled in the application's time unit, not in a count unit.
		return CommonsActivator.getTimeUnitFullLabel();
	}

}

/*
 * Maps each project-count KPI to the settings a chart series needs: a color pair, a label and a
 * unit. Each constant's constructor runs during enum class initialisation. It stores the given RGB
 * and its TColor negative in the shared JFace color registry, under keys that TColor computes from
 * the enum class and the constant name. getColor and getNegativeColor rebuild the same keys to
 * fetch those colors, so lookups rely on the constants having been created first. fromKPIType
 * turns a KPI type into the matching constant.
 */
package com.teldenex.ui.planning.results.panel.kpis.enums;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.kpi.IKPIType;
import com.teldenex.rcp.simulations.model.services.kpi.ProjectCountKPI;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public enum ProjectCountSeriePrefs implements ISeriePrefs {
	// Negative versions of the colors handled in color registry

	NOT_STARTED(0, TColor.KPIS_NOT_STARTED.rgb(), ProjectCountKPI.NOT_STARTED),
	STARTED(1, TColor.KPIS_STARTED.rgb(), ProjectCountKPI.STARTED),
	FINISHED(2, TColor.KPIS_FINISHED.rgb(), ProjectCountKPI.FINISHED),
	ACHIEVED(2, TColor.KPIS_ACHIEVED.rgb(), ProjectCountKPI.ACHIEVED);

	private final int index;
	private final IKPIType type;

	/**
	 * Returns null for any value not listed. A null kpi never reaches the default branch, because
	 * switching on a null enum throws NullPointerException.
	 */
	private static ProjectCountSeriePrefs fromProjectCountKPI(final ProjectCountKPI kpi) {
		switch (kpi) {
			case NOT_STARTED:
				return NOT_STARTED;
			case STARTED:
				return STARTED;
			case FINISHED:
				return FINISHED;
			case ACHIEVED:
				return ACHIEVED;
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

	private ProjectCountSeriePrefs(final int index, final RGB rgb, final IKPIType type) {
		this.index = index;
		this.type = type;

		// The registry holds the colors under these keys, so getColor and getNegativeColor
		// recompute keys rather than keeping Color fields on the constant.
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
	public static ProjectCountSeriePrefs fromKPIType(final IKPIType type) {

		// Both a null type and a KPI from another family fail the instanceof test, so either one
		// yields null instead of an exception.
		if ((Object) type instanceof ProjectCountKPI) {
			return fromProjectCountKPI((ProjectCountKPI) (Object) type);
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
		// The label comes from the KPI type passed to the constructor, not from the constant's own
		// name.
		return type.getName();
	}

	@Override
	public String getUnit() {
		return KpiResources.PROJECT_COUNT_UNIT;
	}

}

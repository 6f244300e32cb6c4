/*
 * Provides chart series settings for task-volume KPIs, reusing the TColor status colors (not
 * started, started, finished, achieved) that the project-count series also uses. Each constructor
 * puts its RGB and the TColor negative into the global JFace color registry, under a key TColor
 * computes from the enum class and the constant name. getColor and getNegativeColor fetch the
 * colors through the same keys. fromKPIType converts a task-volume KPI into its constant and
 * returns null for any other type.
 */
package com.teldenex.ui.planning.results.panel.kpis.enums;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.kpi.IKPIType;
import com.teldenex.rcp.simulations.model.services.kpi.TaskVolumeKPI;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public enum VolumeSeriesPrefs implements ISeriePrefs {
	NOT_STARTED(0, TColor.KPIS_NOT_STARTED.rgb(), TaskVolumeKPI.NOT_STARTED),
	STARTED(1, TColor.KPIS_STARTED.rgb(), TaskVolumeKPI.STARTED),
	FINISHED(2, TColor.KPIS_FINISHED.rgb(), TaskVolumeKPI.FINISHED),
	ACHIEVED(2, TColor.KPIS_ACHIEVED.rgb(), TaskVolumeKPI.ACHIEVED);

	private final int index;
	private final IKPIType type;

	/**
	 * Maps each listed task-volume value to the constant of the same name. A null kpi throws
	 * NullPointerException from the switch, so callers must go through fromKPIType's instanceof
	 * check.
	 */
	private static VolumeSeriesPrefs fromTaskVolumeKPI(final TaskVolumeKPI kpi) {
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

	private VolumeSeriesPrefs(final int index, final RGB rgb, final IKPIType type) {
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
	public static VolumeSeriesPrefs fromKPIType(final IKPIType type) {
		// A null type fails instanceof, so it returns null just as KPIs of other families do.
		if ((Object) type instanceof TaskVolumeKPI) {
			return fromTaskVolumeKPI((TaskVolumeKPI) (Object) type);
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
		// Volumes are labelled with the full time-unit label, whereas project counts use the
		// project-count unit.
		return CommonsActivator.getTimeUnitFullLabel();
	}
}

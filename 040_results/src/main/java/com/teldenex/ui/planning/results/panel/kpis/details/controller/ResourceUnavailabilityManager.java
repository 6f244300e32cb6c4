/*
 * Supplies a table column for resource sets that shows gross capacity minus net capacity, each
 * summed over one interval. The value is converted to hours when the time unit preference is HOUR
 * and to days otherwise. The constructor fixes the header, the interval and the width.
 * createLabelProvider returns a provider that reads those fields and queries the planner once per
 * row.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.controller;

import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.DurationUnit;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.joda.time.Interval;

public class ResourceUnavailabilityManager implements IKPIDetailManager {

	private String header;
	private final Class kpiType;
	private final ResourcePlanner planner;
	private final Interval interval;

	private int width = 150;

	public ResourceUnavailabilityManager(String header, Class kpiType, ResourcePlanner planner, Interval interval, int width) {
		super();
		this.header = header;
		this.kpiType = kpiType;
		this.planner = planner;
		// A null interval falls back to the planner's results interval, so a planner is required
		// whenever no interval is passed.
		this.interval = (interval == null) ? planner.getResultsInterval() : interval;
		// A zero or negative width keeps the default of 150.
		if (width > 0) {
			this.width = width;
		}
	}

	@Override
	public ColumnLabelProvider createLabelProvider() {
		return new AbstractLabelProvider() {
			public String getText(Object element) {
				if (element instanceof ResourceSet) {
					ResourceSet resourceSet = (ResourceSet) element;
					if (!resourceSet.isDeleted() && planner != null) {

						// Gross capacity is requested with both flags false and net capacity with
						// both flags true. The cell shows the difference between their sums.
						CapacityCurve grossCurve = planner.getCapacityCurve(resourceSet, false, false);
						CapacityCurve netCurve = planner.getCapacityCurve(resourceSet, true, true);

						// Each curve is cut to the interval, summed, and the sum is read as a Load
						// volume.
						double grossLoad = ((Load)(Object)grossCurve.subCurve(interval).sum()).getVolume();
						double netLoad = ((Load)(Object)netCurve.subCurve(interval).sum()).getVolume();
						DurationUnit unit = DurationUnit.DAY;
						TimeUnit timeUnit = CommonsActivator.getTimeUnitPreference();

						// Any preference other than HOUR leaves the unit as DAY.
						if (timeUnit == TimeUnit.HOUR) {
							unit = DurationUnit.HOUR;
						}

						// Each load is converted separately before subtracting, so a gross of 20
						// and a net of 15 in the chosen unit yields 5.
						return LocaleHelper.formatDouble(DurationUnit.convertToUnit(grossLoad, unit) - DurationUnit.convertToUnit(netLoad, unit));
					}
				}
				// Reached for rows that are not resource sets, for deleted sets, or when the
				// planner is null.
				return null;
			}
		};
	}

	@Override
	public String getHeaderText() {
		return header;
	}

	@Override
	public int getWidth() {
		return width;
	}
}

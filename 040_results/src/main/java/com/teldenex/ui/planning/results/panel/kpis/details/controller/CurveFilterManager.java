/*
 * Supplies one table column whose cells show, for each ResourceSet row, the total allocation that
 * matches a fixed CurveFilter together with that row's resource. Each cell asks the planner for
 * the allocation curve, clips it to the interval when one is set, sums it and formats the volume
 * in hours or days according to the user's time-unit preference. The header and width come from
 * the constructor, with a fallback width.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.controller;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.DurationUnit;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.joda.time.Interval;

public class CurveFilterManager implements IKPIDetailManager {

	private String header;
	private final Class kpiType;
	private final ResourcePlanner planner;
	private final Interval interval;
	private final CurveFilter filter;
	/**
	 * Default column width, kept whenever the constructor receives zero or a negative width.
	 */
	private int width = 150;
	
	public CurveFilterManager(String header, Class kpiType, ResourcePlanner planner, Interval interval, CurveFilter filter, int width){
		this.header = header;
		this.kpiType = kpiType;
		this.planner = planner;
		this.interval = interval;
		this.filter = filter;
		if (width>0) this.width = width;
	}
	
	public ColumnLabelProvider createLabelProvider() {
		ColumnLabelProvider result = new AbstractLabelProvider() {
			public String getText(Object element) {
				if (element instanceof ResourceSet){
					ResourceSet resource = (ResourceSet)element;
					if (planner != null) {
						// Both filters are passed together, so the curve covers only allocations
						// that match the fixed filter and this resource.
						AllocationCurve allocation = planner.getAllocationCurve(new CurveFilter[]{filter,resource});
						// A null interval means the whole curve is summed rather than a clipped
						// part.
						if (interval != null){
							allocation = allocation.subCurve(interval);
						}
						double load = allocation.sum().getVolume();
						
						// The hour preference converts to hours and any other preference converts
						// to days; both show one decimal place.
						if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR)
							return LocaleHelper.formatDouble(DurationUnit.convertToUnit(load,DurationUnit.HOUR),1);
						else 
							return LocaleHelper.formatDouble(DurationUnit.convertToUnit(load,DurationUnit.DAY),1);
					}
				}
				// Non-ResourceSet elements, or a missing planner, give no text.
				return null;
			}
		};
		return result;
	}

	@Override
	public String getHeaderText() {
		return header;
	}

	public int getWidth() {
		return width;
	}
	
}

/*
 * Supplies a column showing, for each live ResourceSet, the total task-nature allocation within
 * the chosen interval. Each cell fetches the resource's task allocation curve from the planner,
 * clips it to the interval and sums its volume. It then converts the sum to hours or days
 * according to the user's preference before formatting it.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.controller;

import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.DurationUnit;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.joda.time.Interval;

public class ResourceEfficiencyManager implements IKPIDetailManager {

	private String header;
	private final Class kpiType;
	private final ResourcePlanner planner;
	private final Interval interval;
	private int width = 150;
	
	public ResourceEfficiencyManager(String header, Class kpiType, ResourcePlanner planner, Interval interval, int width){
		this.header = header;
		this.kpiType = kpiType;
		this.planner = planner;
		// A null interval falls back to the planner's results interval, so the planner must be
		// non-null whenever no interval is given.
		this.interval = (interval==null) ? planner.getResultsInterval():interval;
		// Zero or negative widths keep the 150 default.
		if (width>0) this.width = width;
	}
	
	public ColumnLabelProvider createLabelProvider() {
		ColumnLabelProvider result = new AbstractLabelProvider() {
		
			@Override
			public String getText(Object element) {
				if (element instanceof ResourceSet){
					ResourceSet resource = (ResourceSet)element;
					if (!resource.isDeleted() && planner != null){
						// Only AllocationNature.TASK is read, so resource-nature allocation never
						// enters this figure.
						DetailedAllocationCurve alloWor = planner.getResourceAllocationCurve(AllocationNature.TASK,new CurveFilter[]{resource});
						double work = alloWor.subCurve(interval).sum().getVolume();

						DurationUnit unit = DurationUnit.DAY;
						
						if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR)
							unit = DurationUnit.HOUR;
						
						work = DurationUnit.convertToUnit(work, unit);
						// The value is formatted without an explicit digit count, unlike the
						// one-decimal output of CurveFilterManager.
						return LocaleHelper.formatDouble(work);
					}
				}
				// Deleted resources, non-ResourceSet elements and a null planner all yield no
				// text.
				return null;
			}

		};
		return result;
	}

	public String getHeaderText() {
		return header;
	}

	public int getWidth() {
		return width;
	}

}

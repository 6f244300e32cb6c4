/*
 * Supplies a column counting, for each ResourceSet that uses a given calendar, the resource-days
 * lost to that calendar's unavailable periods within the interval. Periods already unavailable
 * under calendars that precede it in the resource's used list are left out. Each cell combines the
 * earlier calendars' daily availability curves with and, then walks the given calendar's daily
 * entries. For each unavailable entry whose start is still available under the earlier calendars,
 * it adds the resource quantity times the entry's length in days. Totals are shown in days, or
 * multiplied by the hours-per-day preference when hours are preferred.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.controller;

import com.teldenex.commons.curve.AvailabilityCurve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.services.manager.planner.KPIsManager;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class ResourceLostDaysPerCalManager implements IKPIDetailManager {

	private static final Logger logger = Logger.getLogger(ResourceLostDaysPerCoefManager.class);

	private final String header;
	private final Class kpiType;
	private final ResourcePlanner planner;
	private final Calendar cal;
	private final Interval interval;
	private int width = 150;

	private final KPIsManager manager;

	public ResourceLostDaysPerCalManager(String header, Class kpiType, ResourcePlanner planner, Calendar cal, Interval interval, int width, KPIsManager manager){
		this.header = header;
		this.kpiType = kpiType;
		this.planner = planner;
		this.cal = cal;
		this.manager = manager;
		
		// A null interval is replaced by the planner's results interval, which needs a non-null
		// planner.
		this.interval = (interval==null) ? planner.getResultsInterval():interval;
		// Zero or negative widths keep the 150 default.
		if (width>0) this.width = width;
	}

	public ColumnLabelProvider createLabelProvider() {
		ColumnLabelProvider result = new AbstractLabelProvider() {

			@Override
			public String getText(Object element) {
				if (element instanceof ResourceSet){
					// The result stays 0 for deleted resources or resources without this calendar,
					// so those rows show a formatted zero rather than no text.
					double result = 0.0;
					ResourceSet resource = (ResourceSet)element;
					if (!resource.isDeleted()){
						if (resource.hasCalendar(cal).toBoolean()){
							DateTime start = interval.getStart();
							DateTime end = interval.getEnd();
							
							// availability of all calendars used before this one
							AvailabilityCurve allAvail = null;
							List<Calendar> usedCals = resource.getUsedCalendars();
							// Only calendars before this one in the used list are combined. An
							// index of 0, or -1 when the calendar is absent, leaves allAvail null,
							// so every unavailable entry counts.
							int currentUsedCalIndex = usedCals.indexOf(cal);
							if (currentUsedCalIndex > 0){
								allAvail = manager.getScheduleCurveManager().getAvailabilityCurve(usedCals.get(0).getId(), new CurveData(new Interval(start,end),TimeUnit.DAY));
								for (int i = 1 ; i < currentUsedCalIndex ; i++){
									allAvail = allAvail.and(manager.getScheduleCurveManager().getAvailabilityCurve(usedCals.get(i).getId(), new CurveData(new Interval(start,end),TimeUnit.DAY)));
								}
							}
							
							// Each entry's Boolean value marks its span as available or not, and
							// only false entries add lost time.
							for (StrictCurve.Entry entry : (List<StrictCurve.Entry>)(List)manager.getScheduleCurveManager().getAvailabilityCurve(cal.getId(), new CurveData(new Interval(start,end),TimeUnit.DAY)).getEntries()){
								if (allAvail==null){
									if (!(Boolean)entry.getValue()){
										Interval entryInterval = entry.getInterval();
										// For example, quantity 3 and an unavailable entry
										// spanning two day lengths add 6.
										result = result + resource.getQuantity() * ((double) entryInterval.toDurationMillis() / TimeUnit.DAY.length());
									}
								}else if (allAvail.getEntry(entry.getStart())){
									if (!(Boolean)entry.getValue()){
										Interval entryInterval = entry.getInterval();
										result = result + resource.getQuantity() * ((double) entryInterval.toDurationMillis() / TimeUnit.DAY.length());
									}
								}
							}
						}
					}
					// With the hour preference, days are multiplied by the hours-per-day
					// preference, so 2 days at 8 hours per day show 16.
					if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR)
						return LocaleHelper.formatDouble(result * CommonsActivator.getHourInDayPreference());
					else 
						return LocaleHelper.formatDouble(result);
				}
				// Only non-ResourceSet elements give no text.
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

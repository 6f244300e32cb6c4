/*
 * Supplies a column measuring, for each ResourceSet that uses a given coefficient, how much
 * availability that coefficient removes on top of the coefficients listed before it. Each cell
 * builds two availability-impact curves over the interval: one from the coefficients that precede
 * the given one, and one that also includes it. It then sums the per-entry drop between the two
 * curves. When the resource uses calendars, their daily availability curves are combined with and,
 * and only entries whose start is available under all of them count. The sum is shown in days, or
 * multiplied by the hours-per-day preference when hours are preferred.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.controller;

import com.teldenex.commons.curve.AvailabilityCurve;
import com.teldenex.commons.curve.QuantityCurve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.services.manager.planner.KPIsManager;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.joda.time.Interval;

public class ResourceLostDaysPerCoefManager implements IKPIDetailManager {

	private static final Logger logger = Logger.getLogger(ResourceLostDaysPerCoefManager.class);

	private final String header;
	private final Class kpiType;
	private final ResourcePlanner planner;
	private final ResourceCoefficient coefficient;
	private final Interval interval;
	private int width = 150;

	private final KPIsManager manager;

	public ResourceLostDaysPerCoefManager(String header, Class kpiType, ResourcePlanner planner, ResourceCoefficient coefficient, Interval interval, int width, KPIsManager manager){
		this.header = header;
		this.kpiType = kpiType;
		this.planner = planner;
		this.coefficient = coefficient;
		this.manager = manager;
		// A null interval falls back to the planner's results interval, which requires a non-null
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
					
					// The result stays 0 when the resource lacks this coefficient, so such rows
					// show a formatted zero.
					double result = 0;
					
					ResourceSet resource = (ResourceSet)element;

					if (!resource.isDeleted()){
						if (resource.hasCoefficient(coefficient).toBoolean()){

							List<ResourceCoefficient> usedCoefs = resource.getUsedCoefficients();
							
							// The array sizes below come from this index, so the coefficient has
							// to be found in the used list; -1 would give a negative array size
							// and throw.
							int currentUsedCoefIndex = usedCoefs.indexOf(coefficient);
							List<Calendar> usedCalendars = resource.getUsedCalendars();
							
							AvailabilityCurve allAvail = null;
							// Every used calendar is combined here, not only earlier ones. A null
							// or empty list leaves allAvail null.
							if (usedCalendars != null){
								if (usedCalendars.size()>0){
									allAvail = manager.getScheduleCurveManager().getAvailabilityCurve(usedCalendars.get(0).getId(), new CurveData(interval,TimeUnit.DAY));
								}
								for (int i = 1 ; i < usedCalendars.size() ; i++){
									allAvail = allAvail.and(manager.getScheduleCurveManager().getAvailabilityCurve(usedCalendars.get(i).getId(), new CurveData(interval,TimeUnit.DAY)));
								}
							}
							
							// Holds the coefficients strictly before the given one, in used-list
							// order.
							ResourceCoefficient[] coefsBefore = new ResourceCoefficient[currentUsedCoefIndex];
							for (int i = 0 ; i < coefsBefore.length ; i++){
								coefsBefore[i] = usedCoefs.get(i);
							}
							// Holds the same prefix plus the given coefficient itself.
							ResourceCoefficient[] coefsIncluding = new ResourceCoefficient[currentUsedCoefIndex + 1];
							for (int i = 0 ; i < coefsIncluding.length ; i++){
								coefsIncluding[i] = usedCoefs.get(i);
							}
							CurveData curveData = new CurveData(interval, TimeUnit.DAY);
							
							QuantityCurve curveBefore = resource.getAvailabilityImpactCurve(curveData, coefsBefore);
							
							// Without calendars, every entry of both curves counts.
							if (allAvail==null){
								//without calendars
								for (Double value : (List<Double>)(List)curveBefore.getEntryValues()){
									// Subtracting quantity minus each before-value, then adding
									// quantity minus each including-value, nets to the sum of
									// before minus including. With quantity 5, before 4 and
									// including 3, this gives -1 + 2 = 1 lost.
									result = result - (resource.getQuantity() - value);
								}
								
								QuantityCurve curveIncluding = resource.getAvailabilityImpactCurve(curveData, coefsIncluding);
								for (Double value : (List<Double>)(List)curveIncluding.getEntryValues()){
									result = result + (resource.getQuantity() - value);
								}
							}else{
								for (StrictCurve.Entry entry : (List<StrictCurve.Entry>)(List)curveBefore.getEntries()){
									try{
										// Entries whose start falls on an unavailable calendar day
										// are skipped.
										if (allAvail.getEntry(entry.getStart())){
											result = result - (resource.getQuantity() - (Double)entry.getValue());
										}
									}catch(IllegalArgumentException e){
										logger.warn("Entry " + entry.getStart() + " does not exist in curve.");
									}
								}
								
								QuantityCurve curveIncluding = resource.getAvailabilityImpactCurve(curveData, coefsIncluding);
								for (StrictCurve.Entry entry : (List<StrictCurve.Entry>)(List)curveIncluding.getEntries()){
									try{
										if (allAvail.getEntry(entry.getStart())){
											result = result + (resource.getQuantity() - (Double)entry.getValue());
										}
									}catch (IllegalArgumentException e){
										logger.warn("Entry " + entry.getStart() + " does not exist in curve.");
									}
								}
							}
						}

						// The hour preference multiplies the day total by the hours-per-day
						// preference.
						if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR)
							return LocaleHelper.formatDouble(result * CommonsActivator.getHourInDayPreference());
						else 
							return LocaleHelper.formatDouble(result);
					}

				}
				// Non-ResourceSet elements and deleted resources return no text, since the
				// formatting return sits inside the deleted check.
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

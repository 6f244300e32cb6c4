/*
 * Computes a lost-days KPI for one resource coefficient or one calendar across the resource sets a
 * planner has allocated. init takes the interval and resource list from the planner and computes a
 * total of lost days from the resource capacity curves. The calculate methods then walk that
 * stored list, so init must run before any value is computed; the constructor runs it. Coefficient
 * values compare availability impact curves with and without the coefficient, while calendar
 * values count unavailable days weighted by set quantity. getValue prefers a value stored in the
 * planner's last results, and getPercentValue divides it by the init total.
 */
package com.teldenex.rcp.simulations.model.services.kpi;

import com.teldenex.commons.curve.AvailabilityCurve;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.services.manager.planner.KPIsManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Class dealing with the lost days Kpi.
 */
public class LostDaysKPI implements IDoubleKPI {

	/** Logger */
	private static final Logger   logger = Logger.getLogger(LostDaysKPI.class);

	/**
	 * Length of one day in ms, used to turn millisecond volumes and entry durations into days.
	 */
	private final long MILLIS_PER_DAY = TimeUnit.DAY.length(); 

	/**
	 * Either a ResourceCoefficient or a Calendar; any other object, or null, makes every calculate
	 * method return 0 and the name empty.
	 */
	private final Object coefficientOrCalendar;
	/**
	 * Replaced on each init with the planner's allocated resources; the calculate methods iterate
	 * this list rather than asking the planner again.
	 */
	private List<ResourceSet> resourceList;
	private Interval interval;
	/**
	 * Days lost over all counted sets in the current interval, recomputed by init and used as the
	 * divisor in getPercentValue.
	 */
	private double totalLost = 0.0;

	private final KPIsManager manager;

	/**
	 * Constructor for a KPI based on a coefficient or a calendar.
	 */
	public LostDaysKPI(ResourcePlanner planner, Object coefficientOrCalendar, KPIsManager manager) {
		this.coefficientOrCalendar = coefficientOrCalendar;
		this.manager=manager;

		// Runs with a null interval so the planner's results interval is used; with a null planner
		// the list, interval and total are left unset.
		init(planner,null);
	}

	public String getName() {
		if (coefficientOrCalendar != null) {
			if (coefficientOrCalendar instanceof ResourceCoefficient) {
				return ((ResourceCoefficient)coefficientOrCalendar).getName();
			} else if (coefficientOrCalendar instanceof Calendar) {
				return ((Calendar)coefficientOrCalendar).getName();
			}
		}
		return "";
	}

	public String getTypeName() {
		return KpiResources.LOST_DAYS;
	}

	public void init(ResourcePlanner planner, Interval interval){

		if (planner != null) {
			// A null interval falls back to the planner's results interval; the chosen interval is
			// kept for the later curve queries.
			if(interval==null )
				this.interval=planner.getResultsInterval();
			else
				this.interval=interval;
			this.resourceList = planner.getAllocatedResources();

			// Reset before accumulating, so repeated init calls do not add up.
			totalLost = 0.0;

			long quantity=0; //in ms

			long fullTime=0; //in ms

			// Both models use day buckets over the interval; the first restricts the capacity
			// curve to the QUANTITY element, the second uses the model's default elements.
			CurveProfile profile = CurveProfileFactory.createCurveProfile(this.interval, TimeUnit.DAY);
			ComponentCurveModel model=new ComponentCurveModel(profile,new ResourceCapacityCurveElement[]{ResourceCapacityCurveElement.QUANTITY});
			ComponentCurveModel model2=new ComponentCurveModel(profile);
			CapacityCurve smartCapacityCurve;
			CapacityCurve fullCapacityCurve;


			for (ResourceSet resourceSet : resourceList) {
				smartCapacityCurve=manager.getResourceCapacityCurveManager().getSmartCapacityCurve(resourceSet.getId(), model);
				fullCapacityCurve=manager.getResourceCapacityCurveManager().getSmartCapacityCurve(resourceSet.getId(), model2);

				// A set counts only when both curves exist, so the two sums always cover the same
				// sets.
				if(smartCapacityCurve!=null && fullCapacityCurve!=null){
					quantity+=smartCapacityCurve.sum().getVolume();
					fullTime+=fullCapacityCurve.sum().getVolume();	
				}

			}

			// Difference of the summed volumes in ms, converted to days on the next step; e.g. a
			// difference of 2 × MILLIS_PER_DAY gives 2.0.
			totalLost+=quantity-fullTime;

			totalLost/=MILLIS_PER_DAY;
		}
	}


	/**
	 * The planner is only null-checked; the result comes from the resource list and interval
	 * captured by the last init.
	 */
	public double calculateKPIValue(ResourcePlanner planner) {
		if (planner != null) {
			if(coefficientOrCalendar instanceof ResourceCoefficient)
				return getCoefficientValue((ResourceCoefficient)coefficientOrCalendar);
			else if (coefficientOrCalendar instanceof Calendar) {
				return getCalendarValue((Calendar)coefficientOrCalendar);
			}
		}
		return 0.0;
	}

	public double calculateKPIValue(ResourcePlanner planner, Interval interval) {
		// Re-initialises with the given interval first, which also replaces resourceList, interval
		// and totalLost for later calls.
		init(planner, interval);

		if (planner != null) {
			if(coefficientOrCalendar instanceof ResourceCoefficient)
				return getCoefficientValue((ResourceCoefficient)coefficientOrCalendar);
			else if (coefficientOrCalendar instanceof Calendar) {
				return getCalendarValue((Calendar)coefficientOrCalendar);
			}
		}
		return 0.0;
	}


	public double getValue(ResourcePlanner planner, boolean calculateIfMissing) {
		if (planner != null) {
			try {
				Context context = planner.getContext();
				if (context != null && !context.isDeleted()) {
					PlannerResults results = context.getLastResults();
					if (results != null) {
						// A value already stored for this KPI in the last results wins over
						// recomputation and is parsed as a double.
						String contributedValue = results.getContributedKPIs().getValue(this);
						if (contributedValue != null) {
							return Double.parseDouble(contributedValue);
						} else if (calculateIfMissing) {
							return calculateKPIValue(planner);
						}
					}
				}
			} catch (NumberFormatException e) {
				// A stored value that is not a number, or a synchronization failure, is logged and
				// the method falls through to 0.
				logger.error(e.getMessage());
			} catch (SynchronizationException e) {
				logger.error(e.getMessage());
			}
		}
		return 0.0;
	}

	public double getValue (ResourcePlanner planner, Interval interval, boolean calculateIfMissing) {
		// Without an interval the stored-value path is used; with one the value is always
		// recomputed for that interval.
		if (interval == null) {
			return getValue(planner, calculateIfMissing);
		}
		return calculateKPIValue(planner, interval);
	}	


	/**
	 * For each set using the coefficient, sums per day the availability taken away by adding this
	 * coefficient to the ones listed before it.
	 */
	private double getCoefficientValue(ResourceCoefficient coefficient) {
		double result = 0.0;
		AvailabilityCurve availabilityCurve;

		for (Resource resource : resourceList) {

			if (resource instanceof ResourceSet) {
				ResourceSet resourceSet = ((ResourceSet)resource);

				if (resourceSet.hasCoefficient(coefficient).toBoolean()) {
					List<ResourceCoefficient> usedCoefficients = resourceSet.getUsedCoefficients();
					int index=usedCoefficients.indexOf(coefficient);

					List<Calendar> usedCalendars=resourceSet.getUsedCalendars();
					availabilityCurve=null;

					// The set's calendars are ANDed into one curve, so a day is available only if
					// every calendar allows it; with no calendars the curve stays null and every
					// impact entry counts.
					if (usedCalendars != null) {
						if (usedCalendars.size()>0){
							availabilityCurve = manager.getScheduleCurveManager().getAvailabilityCurve(usedCalendars.get(0).getId(), new CurveData(interval, TimeUnit.DAY));
						}

						for(int j=1; j<usedCalendars.size();j++)
							availabilityCurve=availabilityCurve.and(manager.getScheduleCurveManager().getAvailabilityCurve(usedCalendars.get(j).getId(), new CurveData(interval, TimeUnit.DAY)));
					}

					// Ids of the coefficients that precede the given one in the set's order; e.g.
					// at index 2 this holds the first two.
					String[] idCoefficientsList = new String[index];

					for(int i=0; i<idCoefficientsList.length; i++)
						idCoefficientsList[i] = usedCoefficients.get(i).getId();

					// The same prefix plus the given coefficient itself.
					String[] idCoefficientsList2 = new String[index+1];

					for(int i=0; i<idCoefficientsList2.length; i++)
						idCoefficientsList2[i] = usedCoefficients.get(i).getId();
					
					CurveData curveD = new CurveData(interval,TimeUnit.DAY);

					PercentageCurve effortImpactCurve=manager.getResourceCapacityCurveManager().getAvailabilityImpactCurve(resourceSet.getId(), curveD, idCoefficientsList);

					// For each counted day the first loop subtracts quantity minus the impact
					// without the coefficient and the second adds quantity minus the impact with
					// it, so the net is their difference; e.g. quantity 5, impact 4 before and 3
					// after gives -1 + 2 = +1.
					if(availabilityCurve!=null){
						for (Curve.Entry<Percentage> impactEntry : effortImpactCurve.getEntriesList()) {
							try {
								if (availabilityCurve.getEntry(impactEntry.getInterval().getStart())) {
									result -= resourceSet.getQuantity() - impactEntry.getValue().getValue();
								}
							} catch(IllegalArgumentException ex) {
								// A day missing from the availability curve is logged and skipped,
								// and the loop goes on.
								logger.warn("Entry " + impactEntry.getInterval().getStart() + " does not exist in curve.");
							}
						}

						effortImpactCurve=manager.getResourceCapacityCurveManager().getAvailabilityImpactCurve(resourceSet.getId(), curveD, idCoefficientsList2);

						for (Curve.Entry<Percentage> impactEntry : effortImpactCurve.getEntriesList()) {
							try {
								if (availabilityCurve.getEntry(impactEntry.getInterval().getStart())) {
									result += resourceSet.getQuantity() - impactEntry.getValue().getValue();
								}
							} catch(IllegalArgumentException ex) {
								logger.warn("Entry " + impactEntry.getInterval().getStart() + " does not exist in curve.");
							}
						}

					}else{
						// Without a calendar curve every entry of both impact curves is counted.
						for (Curve.Entry<Percentage> impactEntry : effortImpactCurve.getEntriesList()) {
							result -=  resourceSet.getQuantity() - impactEntry.getValue().getValue();
						}

						effortImpactCurve=manager.getResourceCapacityCurveManager().getAvailabilityImpactCurve(resourceSet.getId(), curveD, idCoefficientsList2);

						for (Curve.Entry<Percentage> impactEntry : effortImpactCurve.getEntriesList()) {
							result += resourceSet.getQuantity() - impactEntry.getValue().getValue();
						}
					}




				}
			}
		}
		return result;
	}

	// Without calendars preceding the given one, every unavailable day of the calendar counts;
	// otherwise only the days still available after the preceding calendars count.
	private double getCalendarValue(Calendar calendar) {
		double result = 0.0;

		AvailabilityCurve availabilityCurve;

		for (Resource resource : resourceList) {
			if (resource instanceof ResourceSet) {
				ResourceSet resourceSet = ((ResourceSet)resource);

				if (resourceSet.hasCalendar(calendar).toBoolean()) {

					DateTime start=interval.getStart();
					DateTime end=interval.getEnd();


					List<Calendar> usedCalendars=resourceSet.getUsedCalendars();
					availabilityCurve=null;
					// Position of the calendar among the set's calendars; only the calendars
					// before it are ANDed into availabilityCurve.
					int index=usedCalendars.indexOf(calendar);

					if(index>0){
						availabilityCurve=manager.getScheduleCurveManager().getAvailabilityCurve(usedCalendars.get(0).getId(), new CurveData(new Interval(start,end), TimeUnit.DAY));

						for(int j=1; j<index;j++)
							availabilityCurve=availabilityCurve.and(manager.getScheduleCurveManager().getAvailabilityCurve(usedCalendars.get(j).getId(), new CurveData(new Interval(start,end), TimeUnit.DAY)));
					}

					AvailabilityCurve calendarAvailabilityCurve = manager.getScheduleCurveManager().getAvailabilityCurve(calendar.getId(), new CurveData(new Interval(start,end), TimeUnit.DAY));

					for (StrictCurve.Entry<Boolean> entry : calendarAvailabilityCurve.getEntries()) {
						if (null == availabilityCurve) {
							if (!entry.getValue()){
								Interval interval2=entry.getInterval();

								// Both operands are long, so an entry counts only whole days; e.g.
								// quantity 2 and a three-day unavailable entry add 6, while a
								// 36-hour entry counts as 1 day.
								result += resourceSet.getQuantity()*(interval2.toDurationMillis()/MILLIS_PER_DAY);

							}
						} else if (availabilityCurve.getEntry(entry.getStart()) && !entry.getValue()) {
							Interval interval2=entry.getInterval();

							result += resourceSet.getQuantity()*(interval2.toDurationMillis()/MILLIS_PER_DAY);

						}
					}
				}
			}
		}

		return result;
	}

	public double getPercentValue(ResourcePlanner planner) {
		// Uses only the stored value, with no recomputation, divided by the init total and scaled
		// by P100; 0 divided by 0 gives NaN, which maps to 0.
		Double percent = getValue(planner,false) / totalLost;

		return Double.isNaN(percent)?0.0:percent*P100;
	}


	public boolean isPercent() {
		return true;
	}

	public String getId() {
		// Type name followed by the coefficient or calendar name, so KPIs without a name share the
		// bare type name.
		return getTypeName() + getName();
	}

	public String getUnit() {
		return KpiResources.LOST_DAYS_UNIT;
	}

	public Object getAdapter(Class<?> clazz) {
		return null;
	}

	public String getKey(){
		// Built from this object's string form, so it follows whatever toString returns.
		return "LOSTDAYS-"+this;
	}

}

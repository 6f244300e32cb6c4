/*
 * Turns a PortfolioProgressSingleModel into arrays a date-based chart can plot. The constructor
 * reads the planned, realized and previously planned allocation curves and takes each curve's
 * boundary dates: its first interval start, then every interval end. It merges these into one
 * ascending timeline kept in dates. The value getters sample each curve at those dates, so all
 * their arrays match the timeline's indexes, and they convert volumes to hours or days according
 * to the time-unit preference. With a null model the curves and dates stay null, so getters return
 * null or empty arrays.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.DurationUnit;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.birt.chart.util.CDateTime;
import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class PortfolioProgressSingleInternalModel {
	
	private PortfolioProgressSingleModel model;
	private AllocationCurve realizedCurve,plannedCurve,previouslyPlannedCurve;
	/**
	 * Merged timeline of all three curves, set once in the constructor; null when the model is
	 * null.
	 */
	private DateTime[] dates;
	
	protected PortfolioProgressSingleInternalModel(PortfolioProgressSingleModel model)
	{
		this.model = model;
		
		if(model!=null) {
			this.plannedCurve = model.getProgress();
			this.realizedCurve = model.getRealized();
			this.previouslyPlannedCurve = model.getPreviouslyPlanned();
			
			DateTime[] plannedDates = getPlannedDateList();
			DateTime[] realizedDates = getRealizedDateList();
			DateTime[] previouslyPlannedDates = getPreviouslyPlannedDateList();
			
			// Planned and realized dates are merged first, then the result is merged with the
			// previously planned dates; each merge expects ascending input.
			this.dates = mergeDateLists(plannedDates, realizedDates);
			this.dates = mergeDateLists(this.dates,previouslyPlannedDates);
		}
	}
	
	public CDateTime getLastRealizedDay()
	{
		if(model!=null) {
			DateTime realizedDate = model.getLastRealizedDate();
			if(realizedDate != null) 
				return new CDateTime(realizedDate.getMillis());
		}
		
		return null;
	}
	
	public CDateTime[] getRealizedDates()
	{
		if(model!=null) {
			List<DateTime> realizedDates = model.getRealizedDates();
			// The result keeps the size and positions of the model's list, so a null source date
			// leaves a null slot at the same index.
			CDateTime[] cDates = new CDateTime[realizedDates.size()];

			int i=0;
			for(DateTime d : realizedDates) {
				if(d!=null)
					cDates[i] = new CDateTime(d.getMillis());
				i++;
			}

			return cDates;
		}

		return new CDateTime[0];
	}
	
	public Color getColor() 
	{
		if(model!=null) 
			return model.getColor();
		return null;
	}
	
	private DateTime[] getPlannedDateList()
	{
		if(plannedCurve != null && plannedCurve.size()>0) {
			// For n intervals this gives n+1 boundary dates; intervals A–B and B–C yield A, B, C.
			// It reads the first size() entries of getIntervals, assuming those are in time order.
			DateTime[] dates = new DateTime[plannedCurve.size()+1];
			List<Interval> intervals = plannedCurve.getIntervals();
			
			// The first date is the interval's start
			Interval interval = intervals.get(0);
			dates[0] = interval.getStart();
			
			for(int i=0; i<plannedCurve.size(); i++) {
				Interval planned_interval = intervals.get(i);
				dates[i+1] = planned_interval.getEnd();
			}
			
			return dates;
		}
		
		return new DateTime[0];
	}
	
	private DateTime[] getPreviouslyPlannedDateList()
	{
		if(previouslyPlannedCurve != null && previouslyPlannedCurve.size()>0) {
			// Same boundary-date scheme as the planned list, applied to the previously planned
			// curve.
			DateTime[] dates = new DateTime[previouslyPlannedCurve.size()+1];
			List<Interval> intervals = previouslyPlannedCurve.getIntervals();
			
			// The first date is the interval's start
			Interval interval = intervals.get(0);
			dates[0] = interval.getStart();
			
			for(int i=0; i<previouslyPlannedCurve.size(); i++) {
				Interval planned_interval = intervals.get(i);
				dates[i+1] = planned_interval.getEnd();
			}
			
			return dates;
		}
		
		return new DateTime[0];
	}
	
	private DateTime[] getRealizedDateList()
	{
		if(realizedCurve != null && realizedCurve.size()>0) {
			// Same boundary-date scheme as the planned list, applied to the realized curve.
			DateTime[] dates = new DateTime[realizedCurve.size()+1];
			List<Interval> intervals = realizedCurve.getIntervals();

			// The first date is the interval's start
			Interval interval = intervals.get(0);
			dates[0] = interval.getStart();

			for(int i=0; i<realizedCurve.size(); i++) {
				Interval realized_interval = intervals.get(i);
				dates[i+1] = realized_interval.getEnd();
			}

			return dates;
		}

		return new DateTime[0];
	}
	
	// combined planned, realized and previously planned dates.
	public CDateTime[] getCombinedDateList()
	{
		if(dates!=null) { 
			// Each Joda date becomes a CDateTime built from the same epoch milliseconds, with
			// order and length unchanged.
			CDateTime[] cDates = new CDateTime[dates.length];
			for(int i=0; i<dates.length; i++) 
				cDates[i] = new CDateTime(dates[i].getMillis());
			return cDates;
		}
		return new CDateTime[0]; 
	}
	
	private DateTime[] initCombinedDateList()
	{
		DateTime[] plannedDates = getPlannedDateList();
		DateTime[] realizedDates = getRealizedDateList();

		List<DateTime> lst = new ArrayList<DateTime>();
		
		int index = 0;
		for(DateTime plannedDate : plannedDates) {
			while(index<realizedDates.length && realizedDates[index].isBefore(plannedDate))
				lst.add(realizedDates[index++]);

			if(!lst.contains(plannedDate))
				lst.add(plannedDate);
		}
		
		// Now push the remaining realized dates
			while(index<realizedDates.length)
				lst.add(realizedDates[index++]);
		
		return listToArray(lst);
	}
	
	/**
	 * Both inputs must be sorted ascending. list2 dates not later than each list1 date go in first,
	 * and only list1 dates are checked against those already collected. For example, [1, 4] and
	 * [2, 3, 5] give [1, 2, 3, 4, 5].
	 */
	private DateTime[] mergeDateLists(DateTime[] list1, DateTime[] list2) {
		List<DateTime> lst = new ArrayList<DateTime>();
		
		int index = 0;
		for(DateTime list1Date : list1) {
			// Using !isAfter lets a list2 date equal to the current list1 date go in first, so the
			// contains check below drops the duplicate list1 date.
			while(index<list2.length && !list2[index].isAfter(list1Date))
				lst.add(list2[index++]);

			if(!lst.contains(list1Date))
				lst.add(list1Date);
		}
		
		// Now push the remaining dates
		while(index<list2.length)
			lst.add(list2[index++]);
		
		return listToArray(lst);
	}
	
	private DateTime[] listToArray(List<DateTime> list)
	{
		if(list!=null) { 
			DateTime[] dates = new DateTime[list.size()];

			for(int i=0; i<list.size(); i++) {
				DateTime d = list.get(i);
				dates[i] = d;
			}

			return dates;
		}
		return new DateTime[0];
	}
	
	public CDateTime getStartDate() 
	{
		// The chart's axis starts at the planned curve's start date, not at the earliest merged
		// date.
		if(plannedCurve != null && plannedCurve.size()>0)
			return new CDateTime(plannedCurve.getStartDate().getMillis());
		
		return null;
	}
	
	public CDateTime getEndDate() 
	{
		if(model!=null) {
			DateTime endDate = model.getEndDate();
			DateTime realizedEndDate = model.getProjectCompletionDate();

			// A known project completion date takes precedence over the model's end date.
			if(realizedEndDate != null)
				return new CDateTime(realizedEndDate.getMillis());
			else if(endDate!=null)
				return new CDateTime(endDate.getMillis());
		}
		
		return null;
	}
	
	public Double[] getPlannedValues()
	{
		// y-axis's seriesdefinition
		if(dates!=null && dates.length>0 && plannedCurve!=null) {
			Double[] loads = new Double[dates.length];
			
			// The first one is zero :)
			loads[0] = 0.0;
			for(int i=1; i<dates.length; i++) {
				DateTime date = dates[i];
				
				// For each date, the entries are scanned in order. An entry ending exactly on the
				// date supplies its converted volume. The first entry ending after the date means
				// the date lies inside that interval, so the previous value is copied. If no entry
				// matches, the slot stays null. For example, with planned ends at t2 and t4 and a
				// realized end at t3, the value at t3 repeats the value at t2.
				for(Curve.Entry entry : (List<Curve.Entry>) (List) plannedCurve.getEntriesList()) {
					DateTime endPeriod = entry.getInterval().getEnd();
					if(endPeriod.equals(date)) {
						Double volume = new Double(((Allocation) entry.getValue()).getVolume());

						if(CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR)						
							loads[i] = DurationUnit.convertToUnit(volume, DurationUnit.HOUR);
						else
							loads[i] = DurationUnit.convertToUnit(volume, DurationUnit.DAY);
						
						break;
					} else {
						if(endPeriod.isAfter(date)) {
							// on émule la constante!
							loads[i] = loads[i-1];
							break;
						}
					}
				}
			}

			// Fills the nulls left for dates after the last planned entry, so the area stays flat
			// to the end of the timeline.
			return initNullValues(loads);
		}
		
		return new Double[0];
	}
	
	private Double[] initNullValues(Double[] values) {
		// Forward fill: each null takes the value just before it, for example [0.0, 5.0, null,
		// null] becomes [0.0, 5.0, 5.0, 5.0]; index 0 is left as is.
		for(int i=1; i<values.length; i++) {
			if(values[i]==null)
				values[i] = values[i-1];
		}

		return values;
	}
		
	
	public Double[] getPreviouslyPlannedValues()
	{
		long loadstart = 0;
		
		// We must first get the cleared load from the model
		if(model!=null)
			loadstart = model.getPreviouslyPlannedLoad();
		
		
		// y-axis's seriesdefinition
		if(dates!=null && dates.length>0 && previouslyPlannedCurve!=null) {
			Double[] loads = new Double[dates.length];
			
			// The line starts undefined, and copies of the previous value carry that null forward
			// until the first entry ending exactly on a date. No forward fill is applied, so dates
			// after the last entry also stay null.
			loads[0] = null;
			for(int i=1; i<dates.length; i++) {
				DateTime date = dates[i];
				
				for(Curve.Entry entry : (List<Curve.Entry>) (List) previouslyPlannedCurve.getEntriesList()) {
					DateTime endPeriod = entry.getInterval().getEnd();
					if(endPeriod.equals(date)) {
						Double volume = new Double(((Allocation) entry.getValue()).getVolume());
						
						if(CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR)						
							loads[i] = DurationUnit.convertToUnit(volume+loadstart, DurationUnit.HOUR);
						else
							loads[i] = DurationUnit.convertToUnit(volume+loadstart, DurationUnit.DAY);
						
						break;
					} else {
						if(endPeriod.isAfter(date)) {
							// on émule la constante!
							loads[i] = loads[i-1];
							break;
						}
					}
				}
			}

			return loads;
		}
		
		return new Double[0];
	}
	
	public Double[] getRealizedValues()
	{
		// y-axis's seriesdefinition
		if(dates!=null && dates.length>0 && realizedCurve!=null) {
			Double[] realized = new Double[dates.length];
			realized[0] = 0.0;
			
			for(int i=1; i<dates.length; i++) {
				DateTime date = dates[i];

				for(Curve.Entry entry : (List<Curve.Entry>) (List) realizedCurve.getEntriesList()) {
					DateTime endPeriod = entry.getInterval().getEnd();
					if(endPeriod.equals(date)) {
						Double volume = new Double(((Allocation) entry.getValue()).getVolume());
						
						if(CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR)						
						realized[i] = DurationUnit.convertToUnit(volume, DurationUnit.HOUR);
						else realized[i] = DurationUnit.convertToUnit(volume, DurationUnit.DAY);
						break;
					} else {
						if(endPeriod.isAfter(date)) {
							// no realized value at this date
							realized[i] = null;
							break;
						}
					}
				}
			}

			return realized;
		}
		
		return new Double[0];
	}
	
	public boolean isEmpty() {
		// Emptiness depends only on the planned curve, so a model with realized data but no
		// planned entries still yields no chart.
		if(plannedCurve==null || plannedCurve.size()==0)
			return true;
		
		return false;
	}

}

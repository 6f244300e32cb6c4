/*
 * Turns one role's planned allocation curve and realized achievement curve into parallel arrays
 * for the chart: one merged, ascending date list and one volume per date for each curve. The
 * constructor reads both curves from the model and builds the shared dates array once by merging
 * the step dates of each curve. The date getters and both value getters all read that array, so
 * their results line up index by index. Volumes are converted to hours or days by
 * CommonsActivator's time unit preference, rescaled per interval unless the model is cumulated,
 * and gaps are filled by initNullValues.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.DurationUnit;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioSingleRoleModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.birt.chart.util.CDateTime;
import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * PortfolioSingleRoleInternalModel.
 */
public class PortfolioSingleRoleInternalModel {

	/** Mon référentiel **/
	private PortfolioSingleRoleModel model;
	/** ma courbe d'allocation **/
	private AllocationCurve roleAllocationCurve;
	/** ma courbe de réalisé **/
	private GenericUnitCurve<ResourceAchievementData> roleResourceAchievedCurve;
	/** tableau de dates **/
	private DateTime[] dates;

	/**
	 * A null model leaves the curves and dates null, so every getter returns an empty array or
	 * null and isEmpty() is true.
	 */
	protected PortfolioSingleRoleInternalModel(PortfolioSingleRoleModel model) {
		this.model = model;

		if (model != null) {
			// INITIALISATION DE MES COURBES
			roleAllocationCurve = model.getRolePlannedCurve();
			roleResourceAchievedCurve = model.getRoleResourceAchievedCurve();

			// Planned dates are passed as dates1, so a realized date equal to a planned one ends
			// up in the merged list only once.
			dates = mergeDateLists(getPlannedDateList(),getRealizedDateList());
		}
	}

	/**
	 * A null result makes the chart fall back to its grey palette entry.
	 */
	public Color getColor() {
		if (model != null)
			return model.getColor();
		return null;
	}

	public Double[] getPlannedValues() {
		if (dates == null || roleAllocationCurve == null)
			return new Double[0];

		Double[] volVector = new Double[dates.length];
		// Index 0 is the first start date, where the curve begins at zero. Writing it needs a
		// non-empty dates array, which holds whenever isEmpty() is false, because the planned list
		// alone has 2n+1 dates.
		volVector[0] = 0.0;

		for (int i = 1; i < dates.length; i++) {
			DateTime date = dates[i];

			// TIMELINE
			for (Curve.Entry<Allocation> entry : roleAllocationCurve
					.getEntriesList()) {

				DateTime entryEnd = entry.getInterval().getEnd();
				DateTime entryStart = entry.getInterval().getStart()
						.plusMillis(1000);

				if (entryEnd.equals(date) || entryStart.equals(date)) {
					double alloc = new Double(entry.getValue().getVolume());
					double ratio = 1;

					// Non-cumulated values are multiplied by TimeUnit.DAY.length() over the
					// interval's length in milliseconds; a seven-day interval gives DAY.length() /
					// 604800000.
					if (!model.isCumulated()) {
						ratio = new Double(TimeUnit.DAY.length())
								/ new Double(entry.getInterval()
										.toDurationMillis());
					}

					// An HOUR preference converts with DurationUnit.HOUR, and every other
					// preference with DurationUnit.DAY.
					if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR)
						volVector[i] = DurationUnit.convertToUnit(alloc,
								DurationUnit.HOUR)
								* ratio;
					else
						volVector[i] = DurationUnit.convertToUnit(alloc,
								DurationUnit.DAY)
								* ratio;
					break;
				} else if (entryEnd.isAfter(date)) {
					volVector[i] = volVector[i - 1];
					break;
				}
			}

		}

		return initNullValues(volVector);
	}

	public Double[] getRealizedValues() {
		if (dates == null)
			return new Double[0];

		Double[] volVector = new Double[dates.length];
		// Without a realized curve every slot after index 0 stays null, and initNullValues turns
		// them all into 0.0 whether or not the model is cumulated.
		volVector[0] = 0.0;
		// TIMELINE
		if (roleResourceAchievedCurve != null) {
			
			for (int i = 1; i < dates.length; i++) {
				DateTime date = dates[i];

				for (Curve.Entry<ResourceAchievementData> entry : roleResourceAchievedCurve
						.getEntriesList()) {

					DateTime entryEnd = entry.getInterval().getEnd();
					DateTime entryStart = entry.getInterval().getStart()
							.plusMillis(1000);

					if (entryEnd.equals(date) || entryStart.equals(date)) {
						double alloc = new Double(entry.getValue()
								.getQuantity());
						double ratio = 1;
						if (!model.isCumulated()) {
							ratio = new Double(TimeUnit.DAY.length())
									/ new Double(entry.getInterval()
											.toDurationMillis());
						}

						if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR)
							volVector[i] = DurationUnit.convertToUnit(alloc,
									DurationUnit.HOUR)
									* ratio;
						else
							volVector[i] = DurationUnit.convertToUnit(alloc,
									DurationUnit.DAY)
									* ratio;
						break;
					} else if (entryEnd.isAfter(date)) {
						// Unlike the planned values, a date inside an entry that matches neither
						// boundary becomes null. initNullValues then repeats the previous value
						// only for a cumulated model and writes 0.0 otherwise.
						volVector[i] = null;
						break;
					}
				}

			}
		}

		return initNullValues(volVector);
	}

	private DateTime[] getPlannedDateList() {
		if (roleAllocationCurve == null || roleAllocationCurve.size() <= 0)
			return new DateTime[0];

		int nb = roleAllocationCurve.size();
		// n intervals give 2n+1 dates: the first start, then each interval's start plus one second
		// and its end. Intervals [A,B] and [B,C] give A, A+1s, B, B+1s, C, so each interval is
		// drawn as a flat step.
		DateTime[] dateVector = new DateTime[2 * nb + 1];

		int vcpt = 1;
		int k = 0;
		List<Interval> intervalList = roleAllocationCurve.getIntervals();

		dateVector[0] = intervalList.get(0).getStart();
		while (k < nb) {
			Interval interv = intervalList.get(k);
			dateVector[vcpt] = interv.getStart().plus(1000L);
			vcpt++;
			dateVector[vcpt] = interv.getEnd();
			k++;
			vcpt++;
		}

		return dateVector;
	}

	/**
	 * Same layout as getPlannedDateList, built from the realized curve's intervals.
	 */
	private DateTime[] getRealizedDateList() {
		if (roleResourceAchievedCurve == null
				|| roleResourceAchievedCurve.size() <= 0)
			return new DateTime[0];

		int nb = roleResourceAchievedCurve.size();
		DateTime[] dateVector = new DateTime[2 * nb + 1];

		int vcpt = 1;
		int k = 0;
		List<Interval> intervalList = roleResourceAchievedCurve.getIntervals();

		dateVector[0] = intervalList.get(0).getStart();
		while (k < nb) {
			Interval interv = intervalList.get(k);
			dateVector[vcpt] = interv.getStart().plus(1000L);
			vcpt++;
			dateVector[vcpt] = interv.getEnd();
			k++;
			vcpt++;
		}

		return dateVector;
	}

	/**
	 * Récupère la liste des dates sous la forme d'un CDateTime array
	 */
	public CDateTime[] getDateList() {
		// Conversion goes through epoch milliseconds and keeps the length and order of dates.
		if (dates != null) {
			CDateTime[] cDates = new CDateTime[dates.length];

			for (int i = 0; i < dates.length; i++)
				cDates[i] = new CDateTime(dates[i].getMillis());

			return cDates;
		}
		return new CDateTime[0];
	}

	/**
	 * get Start date
	 */
	public CDateTime getStartDate() {
		// Returns null when there are no dates; createChart reads this only after isEmpty() is
		// false.
		if (dates != null && dates.length > 0) {
			return new CDateTime(dates[0].getMillis());
		}
		return null;
	}

	/**
	 * get End date
	 */
	public CDateTime getEndDate() {
		if (dates != null && dates.length > 0) {
			return new CDateTime(dates[dates.length - 1].getMillis());
		}
		return null;
	}

	/**
	 * Only the planned curve counts, so a model with realized data but no allocation entries is
	 * empty and no chart is built.
	 */
	public boolean isEmpty() {
		if (roleAllocationCurve == null || roleAllocationCurve.size() == 0)
			return true;
		return false;
	}

	private DateTime[] mergeDateLists(DateTime[] dates1, DateTime[] dates2) {
		List<DateTime> dates = new ArrayList<DateTime>();

		int indexDate = 0;

		// Both inputs must be ascending. The dates2 entries not later than each dates1 entry go
		// before it, and the rest are appended. A dates1 entry already in the list is skipped.
		for (DateTime date : dates1) {

			// With dates1 [A, A+1s, B] and dates2 [A, C], where C is after B, the result is [A,
			// A+1s, B, C]. A from dates2 goes in first, the equal A from dates1 is skipped, and C
			// is appended after the loop. Repeats within dates2 are kept.
			while (indexDate < dates2.length
					&& !dates2[indexDate].isAfter(date)) {
				dates.add(dates2[indexDate]);
				indexDate++;
			}
			
			if (!dates.contains(date))
				dates.add(date);
		}

		while (indexDate < dates2.length) {
			dates.add(dates2[indexDate]);
			indexDate++;
		}

		return listToArray(dates);
	}

	private DateTime[] listToArray(List<DateTime> dates) {
		if (dates != null) {
			DateTime[] datAr = new DateTime[dates.size()];
			for (int i = 0; i < dates.size(); i++) {
				datAr[i] = dates.get(i);
			}
			return datAr;
		}
		return new DateTime[0];
	}
	
	private Double[] initNullValues(Double[] values) {
		// Starts at 1 because index 0 is always 0.0. Walking forward, a run of nulls after a value
		// v becomes v, v, v for a cumulated model, so the curve holds its last total; otherwise
		// each null becomes 0.0.
		for (int i = 1; i < values.length; i++) {
			if(values[i]==null){
				if (model.isCumulated())
					values[i] = values[i-1];
				else
					values[i] = 0.0;
			}				
		}
		return values;
	}

}

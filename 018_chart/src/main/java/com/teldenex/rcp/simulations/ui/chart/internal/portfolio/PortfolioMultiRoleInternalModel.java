package com.teldenex.rcp.simulations.ui.chart.internal.portfolio;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.DurationUnit;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioMultiRoleModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.birt.chart.util.CDateTime;
import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Flattens per-role planned and achieved curves into value arrays that share one X-axis date
 * array, built from the first planned and first achieved curve only. Other roles are read at those
 * dates, and dates that match none of their entries are filled by initNullValues.
 */
public class PortfolioMultiRoleInternalModel {

	private PortfolioMultiRoleModel model;

	private List<AllocationCurve> rolePlannedCurves;
	private List<GenericUnitCurve<ResourceAchievementData>> roleResourceAchievedCurves;

	private DateTime[] dates;

	/**
	 * With a null model, the curves and dates stay null, so the value getters return null and the
	 * date getters return empty or null.
	 */
	protected PortfolioMultiRoleInternalModel(PortfolioMultiRoleModel roleModel) {
		this.model = roleModel;
		if (roleModel != null) {
			this.rolePlannedCurves = roleModel.getRolePlannedCurves();
			this.roleResourceAchievedCurves = roleModel.getRoleResourceAchievedCurves();
			this.dates = mergeDateLists(getPlannedDateList(), getRealizedDateList());
		}
	}

	public List<Color> getColorPalette() {
		if (model != null) {
			return this.model.getColors();
		}
		return null;
	}

	/**
	 * Generate dates from the first planned curve.
	 * In order to have an horizontal line for each curve segment, each date is added twice except start and end dates.
	 * 
	 * @return Dates for the X axis
	 */
	private DateTime[] getPlannedDateList() {
		if (this.rolePlannedCurves != null && this.rolePlannedCurves.size() > 0) {
			AllocationCurve curve = this.rolePlannedCurves.get(0);
			if (curve != null && curve.size() > 0) {
				// Curve size
				int size = curve.size();
				// Generate result size
				DateTime[] dates = new DateTime[size * 2 + 1];
				// Parse and get dates
				List<Interval> intervals = curve.getIntervals();
				int i = 0;
				int j = 0;
				// The first slot is the bare start of the first interval, where every curve is
				// pinned to 0.0. Each interval then adds start+1s and its end, so both points of a
				// segment carry its value and the chart draws a flat step. For example, intervals
				// [A,B] and [B,C] give A, A+1s, B, B+1s, C, which is 2*2+1 = 5 dates.
				dates[j++] = intervals.get(i).getStart();
				while (i < size) {
					Interval interval = intervals.get(i);
					// build dates to have segment horizontal lines
					dates[j++] = interval.getStart().plus(1000);
					dates[j++] = interval.getEnd();
					i++;
				}
				return dates;
			}
		}

		return new DateTime[0];
	}

	/**
	 * Generate dates from the first achieved curve.
	 * In order to have an horizontal line for each curve segment, each date is added twice except start and end dates.
	 * 
	 * @return Dates for the X axis of the achieved curve
	 */
	private DateTime[] getRealizedDateList() {
		if (this.roleResourceAchievedCurves != null && this.roleResourceAchievedCurves.size() > 0) {
			GenericUnitCurve<ResourceAchievementData> cfac = this.roleResourceAchievedCurves.get(0);
			if (cfac != null && cfac.size() > 0) {
				// Curve size
				int size = cfac.size();
				// Generate result size
				DateTime[] dates = new DateTime[size * 2 + 1];
				// Parse and get dates
				List<Interval> intervals = cfac.getIntervals();
				int i = 0;
				int j = 0;
				// Same layout as getPlannedDateList, taken from the first achieved curve.
				dates[j++] = intervals.get(i).getStart();
				while (i < size) {
					Interval interval = intervals.get(i);
					// build dates to have segment horizontal lines
					dates[j++] = interval.getStart().plus(1000);
					dates[j++] = interval.getEnd();
					i++;
				}
				return dates;
			}
		}

		return new DateTime[0];
	}

	/**
	 * Generate the planned values of each role for the X dates.
	 * 
	 * @return The values for the X dates, one array per role, or null if there is no data
	 */
	public List<Double[]> getRolePlannedCurves() {
		if (this.dates != null && this.dates.length > 0 && this.rolePlannedCurves != null) {
			List<Double[]> result = new ArrayList<Double[]>();
			// add planned curves for each role
			for (AllocationCurve rolePlannedCurve : this.rolePlannedCurves) {
				if (rolePlannedCurve != null) {
					// 0.0 set at the beginning
					Double[] values = new Double[this.dates.length];
					// The leading date is never matched against entries, so every planned curve
					// starts from 0.0.
					values[0] = 0.0;

					for (int i = 1; i < this.dates.length; i++) {
						DateTime dt = this.dates[i];
						// find the AllocationCurve entry corresponding to current date
						for (Curve.Entry<Allocation> entry : rolePlannedCurve.getEntriesList()) {
							DateTime end = entry.getInterval().getEnd();
							DateTime start = entry.getInterval().getStart().plusMillis(1000);
							if (end.equals(dt) || start.equals(dt)) {
								double val = new Double(entry.getValue().getVolume());
								double coef = 1;
								// Non-cumulated values become a per-day rate, where coef is one
								// DAY length over the interval length. For example, a volume of 10
								// on a 5-day interval plots as 2 when DAY.length() is one day in
								// milliseconds.
								if (model.isCumulated() == false) {
									coef = ((double) TimeUnit.DAY.length()) / entry.getInterval().toDurationMillis();
								}
								if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
									values[i] = DurationUnit.convertToUnit(val, DurationUnit.HOUR) * coef;
								} else {
									values[i] = DurationUnit.convertToUnit(val, DurationUnit.DAY) * coef;
								}
								break;
							} else if (end.isAfter(dt)) {
								values[i] = values[i - 1];
								break;
							}
						}
					}
					result.add(initNullValues(values));
				}
			}
			return result;
		}
		return null;
	}

	public List<Double[]> getRoleResourceRealizedCurves() {

		if (this.dates != null && this.dates.length > 0 && this.rolePlannedCurves != null && this.roleResourceAchievedCurves != null) {
			List<Double[]> allRes = new ArrayList<Double[]>();

			for (GenericUnitCurve<ResourceAchievementData> roleAchievedCurve : this.roleResourceAchievedCurves) {

				Double[] valuesRes = new Double[this.dates.length];
				// Index 0 is 0.0 even for a null achieved curve, whose other slots are all filled
				// by initNullValues.
				valuesRes[0] = 0.0;
				if (roleAchievedCurve != null) {
					for (int j = 1; j < this.dates.length; j++) {

						DateTime dt = this.dates[j];

						for (Curve.Entry<ResourceAchievementData> entryRRC : roleAchievedCurve.getEntriesList()) {
							DateTime end = entryRRC.getInterval().getEnd();
							DateTime start = entryRRC.getInterval().getStart().plusMillis(1000);

							if (end.equals(dt) || start.equals(dt)) {
								double val = new Double(entryRRC.getValue().getQuantity());
								double coef = 1;
								if (model.isCumulated() == false) {
									coef = ((double) TimeUnit.DAY.length()) / entryRRC.getInterval().toDurationMillis();
								}
								if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
									valuesRes[j] = DurationUnit.convertToUnit(val, DurationUnit.HOUR) * coef;
								} else {
									valuesRes[j] = DurationUnit.convertToUnit(val, DurationUnit.DAY) * coef;
								}
								break;
							} else if (end.isAfter(dt)) {
								// Unlike the planned curve, an unmatched date inside an achieved
								// entry becomes null. initNullValues then gives it the previous
								// value when cumulated, otherwise 0.0.
								valuesRes[j] = null;
								break;
							}
						}
					}
				}

				allRes.add(initNullValues(valuesRes));
			}

			return allRes;
		}
		return null;
	}

	public CDateTime[] getDateList() {
		if (dates != null) {
			CDateTime[] dateList = new CDateTime[dates.length];
			for (int i = 0; i < dates.length; i++) {
				dateList[i] = new CDateTime(dates[i].getMillis());
			}
			return dateList;
		}
		return new CDateTime[0];
	}

	public CDateTime getStartDate() {
		if (dates != null && dates.length > 0) {
			return new CDateTime(dates[0].getMillis());
		}
		return null;
	}

	public CDateTime getEndDate() {
		if (dates != null && dates.length > 0) {
			return new CDateTime(dates[dates.length - 1].getMillis());
		}
		return null;
	}

	/**
	 * Get if there are no planned role curves
	 * 
	 * @return True if there are no planned role curves, otherwise False
	 */
	public boolean isEmpty() {
		if (rolePlannedCurves == null || rolePlannedCurves.size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Add the start and the end of each planned interval in order to have an horizontal line for each
	 * curve segment.
	 * 
	 * @return Dates for the X axis
	 */
	private DateTime[] initDateList() {
		if (this.rolePlannedCurves != null && this.rolePlannedCurves.size() > 0) {
			AllocationCurve plannedCurve = this.rolePlannedCurves.get(0);
			if (plannedCurve != null) {
				// Curve size
				int size = plannedCurve.size();
				// Generate result size
				DateTime[] dates = new DateTime[size * 2];
				// Parse and get dates
				List<Interval> intervals = plannedCurve.getIntervals();
				int i = 0;
				int j = 0;
				while (i < size) {
					Interval interval = intervals.get(i);
					dates[j++] = interval.getStart().plus(1000);
					dates[j++] = interval.getEnd();
					i++;
				}
				return dates;
			}
		}
		return new DateTime[0];
	}

	/**
	 * Merge the specified lists and remove duplicates.
	 * 
	 * @param datesA
	 *            The list to be merged.
	 * @param datesB
	 *            The list to be merged.
	 * @return A new list containing the merged dates, an empty list if datesA and datesB are blank
	 */
	private DateTime[] mergeDateLists(DateTime[] datesA, DateTime[] datesB) {
		// Both inputs must be ascending for the result to be ascending. The datesB entries not later
		// than each datesA entry go first, and a date from datesA is skipped when already present.
		List<DateTime> dates = new ArrayList<DateTime>();
		int i = 0;
		for (DateTime dateTime : datesA) {
			while (i < datesB.length && !datesB[i].isAfter(dateTime)) {
				dates.add(datesB[i]);
				i++;
			}
			if (!dates.contains(dateTime)) {
				dates.add(dateTime);
			}
		}
		while (i < datesB.length) {
			dates.add(datesB[i]);
			i++;
		}
		return listToArray(dates);
	}

	/**
	 * Convert a list into an array.
	 * 
	 * @param list
	 *            to be converted
	 * @return An array
	 */
	private DateTime[] listToArray(List<DateTime> list) {
		if (list != null) {
			DateTime[] array = new DateTime[list.size()];
			for (int i = 0; i < list.size(); i++) {
				array[i] = list.get(i);
			}
			return array;
		}
		return new DateTime[0];
	}

	/**
	 * Init null values in order to display curves in case of the some values are missing
	 * 
	 * @param list
	 *            , the planned or achieved values
	 * @return The modified array of value
	 */
	private Double[] initNullValues(Double[] list) {
		// Starts at 1 because index 0 is always 0.0, so a carried value always has a predecessor.
		// Cumulated curves hold their last level, while the others drop to 0.0.
		for (int i = 1; i < list.length; i++) {
			if (list[i] == null) {
				if (model.isCumulated() == true) {
					list[i] = list[i - 1];
				} else {
					list[i] = 0.0;
				}
			}
		}
		return list;
	}

}

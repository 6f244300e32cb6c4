package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.number.Percentage;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

public class PercentageCurveFactory {

	/**
	 * @return a curve of the same ratio on every period of the profile
	 */
	public PercentageCurve createPercentageCurve(CurveProfile profile, Percentage value) {
		return new PercentageCurve(profile, value);
	}

	/**
	 * @return the curve whose ratio on each period of the profile is the aggregate of the values
	 *         of the entries over the period (0 where the aggregator gives none)
	 */
	public PercentageCurve createPercentageCurve(StrictCurve<Double> values, CurveProfile profile,
			Aggregator<Double> aggregator) {
		PercentageCurve curve = createPercentageCurve(profile, new Percentage(0d));
		List<StrictCurve.Entry<Double>> all = values.getEntries();
		int first = 0;
		for (int i = 0; i < profile.size(); i++) {
			Interval period = profile.getIntervalAt(i);
			// the entries are in time order: those ending before the period are not read again
			while (first < all.size() && all.get(first).getInterval().getEnd().isBefore(period.getStart())) {
				first++;
			}
			List<StrictCurve.Entry<Double>> entries = new ArrayList<StrictCurve.Entry<Double>>();
			for (int j = first; j < all.size() && !all.get(j).getInterval().isAfter(period.getEnd()); j++) {
				StrictCurve.Entry<Double> e = all.get(j);
				if (e.getInterval().overlaps(period) || period.contains(e.getInterval().getStart())) {
					entries.add(e);
				}
			}
			Double value = aggregator.aggregate(period, entries);
			if (value != null) {
				curve.setValueAt(i, new Percentage(value));
			}
		}
		return curve;
	}
}

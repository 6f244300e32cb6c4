/*
 * Checks that SimpleCoeff, over a fixed curve worth 0.5 per day from the start date, returns 1 for
 * each period before the alternate start date it is given and the curve's own value from that date
 * on.
 */
package com.teldenex.biz.coefficient;

import static org.junit.Assert.assertEquals;

import com.teldenex.biz.model.coefficient.ISimpleCoefficient;
import com.teldenex.biz.model.curve.IFixedCurve;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.DateTime;
import org.junit.Test;

public class SimpleCoeffTest {

	@Test
	public void periodsBeforeTheAlternateStartAreForcedToOne() {
		final DateTime start = new DateTime(2020, 1, 1, 0, 0, 0, 0);
		// A single-value curve with a null end date: one daily period valued 0.5, starting at
		// start.
		final IFixedCurve halfEachDay = new IFixedCurve() {
			public Double[] getValues() {
				return new Double[] { 0.5D };
			}
			public TimeUnit getValueUnit() {
				return TimeUnit.DAY;
			}
			public int getPeriodCount() {
				return 1;
			}
			public TimeUnit getPeriodUnit() {
				return TimeUnit.DAY;
			}
			public DateTime getStartDate() {
				return start;
			}
			public DateTime getEndDate() {
				return null;
			}
		};
		SimpleCoeff coeff = new SimpleCoeff(new ISimpleCoefficient() {
			public IFixedCurve getCurve() {
				return halfEachDay;
			}
		});

		// The profile has four daily periods from start, and the alternate start is start plus 2
		// days. Indexes 0 and 1 therefore come out as 1 and index 2 as 0.5; index 3 is not
		// checked.
		PercentageCurve curve = coeff.getCurve(
				CurveProfileFactory.createCurveProfile(start, start.plusDays(4), TimeUnit.DAY), start.plusDays(2));

		assertEquals(1D, curve.getValueAt(0).getValue(), 0D);
		assertEquals(1D, curve.getValueAt(1).getValue(), 0D);
		assertEquals(0.5D, curve.getValueAt(2).getValue(), 0D);
	}
}

/*
 * Converts curves between the core model and the facade API, and validates facade fixed curves.
 * Both conversions support only fixed curves: the curve is wrapped in a FacadeCoefficientCurve,
 * and that wrapper hands back the other layer's form. A null input yields null, and any other
 * curve class is rejected. checkValidity and assertValidity run the same checks in the same order,
 * but the first returns false while the second throws.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.curve.Curve;

//TODO QUE POUR FixedCurve POUR LE MOMENT
public class CurveFactory {

	/**
	 * A core FixedCurve is turned into its facade form through getFacadeCurve; any other core
	 * class throws IllegalArgumentException with its class name.
	 */
	public Curve<Double> createFacadeCurve(com.teldenex.services.core.bo.curve.Curve<Double> innerCurve) {
		if (innerCurve == null) {
			return null;
		}
		if (innerCurve instanceof FixedCurve) {
			return new FacadeCoefficientCurve((FixedCurve) innerCurve).getFacadeCurve();
		}
		throw new IllegalArgumentException("Bad argument. Unexpected class : " + innerCurve.getClass().getName());
	}

	/**
	 * This is the reverse direction: a facade FixedCurve is wrapped and getInnerObject returns its
	 * core form.
	 */
	public com.teldenex.services.core.bo.curve.Curve<Double> createCurve(Curve<?> curve) throws CoreException {
		if (curve == null) {
			return null;
		}
		if (curve instanceof com.teldenex.services.facade.curve.FixedCurve) {
			return new FacadeCoefficientCurve((com.teldenex.services.facade.curve.FixedCurve) curve)
					.getInnerObject();
		}
		throw new IllegalArgumentException("Bad argument. Unexpected class : " + curve.getClass().getName());
	}

	/**
	 * Passing a null curve throws NullPointerException on the first getter rather than returning
	 * false.
	 */
	public boolean checkValidity(com.teldenex.services.facade.curve.FixedCurve<?> curve) {
		if (curve.getPeriodUnit() == null) {
			return false;
		}
		if (curve.getValues() == null) {
			return false;
		}
		if (curve.getValueUnit() == null) {
			return false;
		}
		if (curve.getStartDate() == null) {
			return false;
		}
		if (curve.getPeriodCount() <= 0) {
			return false;
		}
		// The period unit and the value unit must share a common sub-unit, otherwise the two
		// cannot be related.
		if (TimeUnit.getCommonSubUnit(curve.getPeriodUnit(), curve.getValueUnit()) == null) {
			return false;
		}
		// The end date is optional, but when it is present, a start date equal to it also fails
		// because isBefore is strict.
		if (curve.getEndDate() != null && !curve.getStartDate().isBefore(curve.getEndDate())) {
			return false;
		}
		// The period unit computes the expected array length from the period count and the value
		// unit, and the array must match it exactly, not just fit within it.
		int expectedSize = curve.getPeriodUnit().getMaxSubUnitCount(curve.getPeriodCount(), curve.getValueUnit());
		if (curve.getValues().length != expectedSize) {
			return false;
		}
		return true;
	}

	/**
	 * A failed check is thrown here rather than returned.
	 */
	public void assertValidity(com.teldenex.services.facade.curve.FixedCurve<?> curve) {
		Assert.notNull(curve.getPeriodUnit(), "Period unit");
		Assert.notNull(curve.getValues(), "Values array");
		Assert.notNull(curve.getValueUnit(), "Value unit");
		Assert.notNull(curve.getStartDate(), "Start date");
		Assert.isGreaterThan(curve.getPeriodCount(), 0d);
		if (TimeUnit.getCommonSubUnit(curve.getPeriodUnit(), curve.getValueUnit()) == null) {
			throw new IllegalArgumentException("Uncompatible units");
		}
		if (curve.getEndDate() != null) {
			Assert.isAfter(curve.getEndDate(), curve.getStartDate(), "End date must be after start date");
		}
		int expectedSize = curve.getPeriodUnit().getMaxSubUnitCount(curve.getPeriodCount(), curve.getValueUnit());
		if (curve.getValues().length != expectedSize) {
			throw new IllegalArgumentException(
					"Expected " + expectedSize + " values in array, but found " + curve.getValues().length);
		}

	}
}

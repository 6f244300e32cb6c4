/*
 * Wraps a domain fixed curve for the facade layer and converts in both directions. The
 * facade-curve constructors validate the incoming curve first. They then copy its dates, period
 * count, units and a clone of its values into a new domain curve, or into one the caller passes
 * in. getFacadeCurve goes the other way and exposes the wrapped domain curve through the facade
 * curve interface.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateTime;

/**
 * Implementation of a domain Curve
 */
public class FacadeCoefficientCurve implements FacadeObject {

	/**
	 * Domain curve that every accessor and the facade view read from; it is set once in each
	 * constructor.
	 */
	private final FixedCurve curve;

	public FacadeCoefficientCurve(FixedCurve fc) {
		this.curve = fc;
	}

	public FacadeCoefficientCurve(com.teldenex.services.facade.curve.FixedCurve<?> fc) throws CoreException {
		this(fc, null);
	}

	public FacadeCoefficientCurve(com.teldenex.services.facade.curve.FixedCurve<?> fc, FixedCurve pc) throws CoreException {
		// Validation runs first, so an invalid facade curve throws before any domain curve is
		// created or changed.
		new CurveFactory().assertValidity(fc);

		// When pc is given, its existing fields are overwritten in place rather than a new curve
		// being created.
		if (pc == null) {
			curve = DomainFactory.createFixedCurve();
		} else {
			curve = pc;
		}

		curve.setEndDate(fc.getEndDate());
		curve.setStartDate(fc.getStartDate());
		curve.setPeriodCount(fc.getPeriodCount());
		curve.setPeriodUnit(fc.getPeriodUnit());
		curve.setValueUnit(fc.getValueUnit());
		// Cloning the array keeps later writes to the caller's array out of the domain curve.
		curve.setValues((Double[]) fc.getValues().clone());
	}

	@Override
	public String getId() {
		return curve.getId();
	}

	@Override
	public FixedCurve getInnerObject() {
		return curve;
	}

	public com.teldenex.services.facade.curve.FixedCurve<Double> getFacadeCurve() {
		// The anonymous view reads the domain curve on each call, so it reflects later changes to
		// that curve rather than a snapshot.
		return new com.teldenex.services.facade.curve.FixedCurve<Double>() {

			@Override
			public DateTime getEndDate() {
				return curve.getEndDate();
			}

			@Override
			public int getPeriodCount() {
				return curve.getPeriodCount();
			}

			@Override
			public TimeUnit getPeriodUnit() {
				return curve.getPeriodUnit();
			}

			@Override
			public DateTime getStartDate() {
				return curve.getStartDate();
			}

			@Override
			public TimeUnit getValueUnit() {
				return curve.getValueUnit();
			}

			@Override
			public Double[] getValues() {
				// Each call returns a fresh copy, so callers cannot change the stored values
				// through the returned array.
				return curve.getValues().clone();
			}
		};
	}
}

/*
 * Task coefficient on intensity whose percentage curve is a flat 100% over the whole profile,
 * whatever its data object holds.
 */
package com.teldenex.services.core.bo.coefficient;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.curve.smart.PercentageCurveFactory;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.services.core.coefficient.TaskCoefficientDescriptor;
import com.teldenex.services.core.coefficient.TaskCoefficientTarget;
import com.teldenex.services.persistence.dao.coefficient.DAOIntensityCoefficient;

@MDClass(abbreviation="IntnsCoef")
@TaskCoefficientDescriptor(target=TaskCoefficientTarget.INTENSITY)
public class IntensityCoefficient extends TaskCoefficient {

	/**
	 * Narrows the return type by casting the superclass data object.
	 */
	@Override
	public DAOIntensityCoefficient getDataObject() {
		return (DAOIntensityCoefficient)super.getDataObject();
	}

	public IntensityCoefficient(DAOIntensityCoefficient dao) {
		super(dao);
	}
	
	@Override
	public PercentageCurve getCoefficientCurve(CurveProfile profile) {
		// Builds the curve from the profile alone; the stored curve is never read, so every
		// interval is 100%.
		return new PercentageCurveFactory().createPercentageCurve(profile, new Percentage(1.0));
	}
}

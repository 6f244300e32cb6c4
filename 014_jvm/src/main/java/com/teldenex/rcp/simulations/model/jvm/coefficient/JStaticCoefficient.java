/*
 * Base for coefficients that have a start date, an end date and a curve of double values, all held
 * by the facade static coefficient. Dates pass straight through. Curves are converted between
 * model and facade form by the factory and the JFacade helpers. A new curve must pass the facade's
 * own validation before it is stored, and facade storage or service failures become model
 * exceptions.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.coefficient.StaticCoefficient;
import com.teldenex.rcp.simulations.model.services.curve.CoefficientCurve;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.curve.Curve;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.DateMidnight;

/**
 * A coefficient with a validity period and a curve of values, read and written through the
 * facade coefficient.
 */
public abstract class JStaticCoefficient extends JAbstractCoefficient implements StaticCoefficient {

	public JStaticCoefficient(com.teldenex.services.facade.StaticCoefficient coefficient) throws ModelException {
		super(coefficient);
	}

	@Override
	public DateMidnight getStartDate() {
		return getInnerObject().getStartDate();
	}

	@Override
	public void setStartDate(DateMidnight startDate) throws ModelException {
		try {
			getInnerObject().setStartDate(startDate);
		} catch (StorageException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public DateMidnight getEndDate() {
		return getInnerObject().getEndDate();
	}

	@Override
	public void setEndDate(DateMidnight endDate) throws ModelException {
		try {
			getInnerObject().setEndDate(endDate);
		} catch (StorageException e) {
			throw new ModelException(e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public CoefficientCurve<Double> getCurve() {
		// Each read rebuilds a model curve through the factory from the facade coefficient's
		// current curve.
		return JFactory.createCoefficientCurve(getInnerObject().getCurve());
	}

	/**
	 * A curve the facade does not accept for this coefficient is refused.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setCurve(CoefficientCurve<Double> curve) throws ModelException {
		// The unchecked cast assumes that the facade counterpart of a model curve of doubles also
		// holds doubles.
		Curve<Double> facadeCurve = (Curve<Double>) JFacade.getFacadeCurve(curve);
		// Validation runs before the write. A refused curve therefore raises a model exception
		// without the facade setter ever being called, and the stored curve is left as it was.
		if (!getInnerObject().validateCurve(facadeCurve))
			throw new ModelException("Invalid coefficient curve"); //$NON-NLS-1$
		try {
			getInnerObject().setCurve(facadeCurve);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public com.teldenex.services.facade.StaticCoefficient getInnerObject() {
		return (com.teldenex.services.facade.StaticCoefficient) getFacadeObject();
	}
}

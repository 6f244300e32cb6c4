/*
 * Wraps a facade vacations coefficient as a model resource coefficient and reads and writes its
 * total duration directly on the facade object.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.services.coefficient.VacationCoefficient;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.exception.ServiceException;

import org.joda.time.Duration;

/**
 * Model vacation coefficient over the facade one, with the total duration it stands for.
 */
public class JVacationCoefficient extends JResourceCoefficient implements VacationCoefficient {

	public JVacationCoefficient(com.teldenex.services.facade.VacationsCoefficient coefficient) throws ModelException {
		super(coefficient);
	}

	@Override
	public Duration getTotalDuration() {
		return getInnerObject().getTotalDuration();
	}

	@Override
	public void setTotalDuration(Duration totalDuration) throws ModelException {
		try {
			getInnerObject().setTotalDuration(totalDuration);
		} catch (ServiceException e) {
			// A facade service failure is rethrown wrapped in a model exception, so callers handle
			// only ModelException.
			throw new ModelException(e);
		}
	}

	@Override
	public com.teldenex.services.facade.VacationsCoefficient getInnerObject() {
		// The facade type here is VacationsCoefficient, which is the same type that the
		// constructor accepts.
		return (com.teldenex.services.facade.VacationsCoefficient) getFacadeObject();
	}
}

/*
 * Wraps a facade disruption coefficient as a model task coefficient and reads and writes its total
 * duration directly on the facade object.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.services.coefficient.DisruptionCoefficient;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.exception.ServiceException;

import org.joda.time.Duration;

/**
 * Model disruption coefficient over the facade one, with the total duration it stands for.
 */
public class JDisruptionCoefficient extends JTaskCoefficient implements DisruptionCoefficient {

	public JDisruptionCoefficient(com.teldenex.services.facade.DisruptionCoefficient coefficient) throws ModelException {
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
			// A facade service failure is rethrown wrapped in a model exception, so callers deal
			// only with ModelException.
			throw new ModelException(e);
		}
	}

	@Override
	public com.teldenex.services.facade.DisruptionCoefficient getInnerObject() {
		// The cast matches the facade disruption coefficient type that the constructor accepts.
		return (com.teldenex.services.facade.DisruptionCoefficient) getFacadeObject();
	}
}

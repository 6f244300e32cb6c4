/*
 * Facade task coefficient for disruption that adds a total duration, read from and written to the
 * wrapped domain coefficient.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.facade.DisruptionCoefficient;
import com.teldenex.services.facade.exception.ServiceException;

import org.joda.time.Duration;

class FacadeDisruptionCoefficient extends FacadeTaskCoefficient implements DisruptionCoefficient {

	/**
	 * Same domain object handed to the superclass; after breakCoreReferences it is null and the
	 * duration accessors throw NullPointerException.
	 */
	private com.teldenex.services.core.bo.coefficient.DisruptionCoefficient coeff;

	private FacadeDisruptionCoefficient(com.teldenex.services.core.bo.coefficient.DisruptionCoefficient coeff) {
		super(coeff);
		this.coeff = coeff;
	}

	// INNER OBJECT BINDING
	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		this.coeff = null;
	}

	@Override
	public Duration getTotalDuration() {
		return coeff.getTotalDuration();
	}

	@Override
	public void setTotalDuration(Duration duration) throws ServiceException {
		try {
			// A CoreException from the domain setter is rethrown as a ServiceException with it as
			// cause.
			coeff.setTotalDuration(duration);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public DisruptionCoefficient clone() {
		// Wraps the result of CloneFactory.cloneDesc on the domain coefficient in a new facade,
		// passed through Stat.returned.
		return Stat.returned(new FacadeDisruptionCoefficient(CloneFactory.cloneDesc(coeff)));
	}
}

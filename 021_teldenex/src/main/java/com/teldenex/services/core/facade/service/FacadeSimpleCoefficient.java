/*
 * Adds start and end dates to the facade coefficient, backed by a core SimpleCoefficient. The
 * getters read the dates from it, and the setters pass them on, turning a CoreException into a
 * StorageException. Concrete subclasses must supply clone.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.SimpleCoefficient;
import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.DateMidnight;

public abstract class FacadeSimpleCoefficient extends FacadeCoefficient implements SimpleCoefficient {

	/**
	 * The same object is given to the superclass, and is kept here with its SimpleCoefficient type
	 * to reach the date methods.
	 */
	private final com.teldenex.services.core.bo.coefficient.SimpleCoefficient coeff;

	FacadeSimpleCoefficient(com.teldenex.services.core.bo.coefficient.SimpleCoefficient coeff) {
		super(coeff);
		this.coeff = coeff;
	}

	/**
	 * Narrows clone so that subclasses return a SimpleCoefficient.
	 */
	@Override
	public abstract SimpleCoefficient clone();

	public DateMidnight getEndDate() {
		return this.coeff.getEndDate();
	}

	public DateMidnight getStartDate() {
		return this.coeff.getStartDate();
	}

	public void setEndDate(DateMidnight date) throws StorageException {
		try {
			this.coeff.setEndDate(date);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	public void setStartDate(DateMidnight date) throws StorageException {
		try {
			this.coeff.setStartDate(date);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
}

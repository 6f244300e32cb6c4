/*
 * Facade resource coefficient for efficiency that adds a cyclic flag, read from and written to the
 * wrapped domain coefficient. It also supports cloning and releasing the domain reference.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.facade.EfficiencyCoefficient;
import com.teldenex.services.facade.exception.StorageException;

/**
 * Implementation of a EfficiencyCoefficient
 */
public class FacadeEfficiencyCoefficient extends FacadeResourceCoefficient implements EfficiencyCoefficient {

	/**
	 * Same object handed to the superclass, held with its efficiency type; null after
	 * breakCoreReferences.
	 */
	private com.teldenex.services.core.bo.coefficient.EfficiencyCoefficient coeff;

	private FacadeEfficiencyCoefficient(com.teldenex.services.core.bo.coefficient.EfficiencyCoefficient coeff) {
		super(coeff);
		this.coeff = coeff;
	}

	@Override
	public EfficiencyCoefficient clone() {
		// Wraps the result of CloneFactory.cloneDesc on the coefficient in a new facade, passed
		// through Stat.returned.
		return Stat.returned(new FacadeEfficiencyCoefficient(CloneFactory.cloneDesc(coeff)));
	}

	// INNER OBJECT BINDING

	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		this.coeff = null;
	}

	@Override
	public boolean isCyclic() {
		return coeff.isCyclic();
	}

	@Override
	public void setCyclic(boolean value) throws StorageException {
		try {
			// Domain failures are rethrown as StorageException with the cause kept.
			coeff.setCyclic(value);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
}

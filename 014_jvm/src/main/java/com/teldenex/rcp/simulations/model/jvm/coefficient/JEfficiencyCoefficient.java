/*
 * Wraps a facade efficiency coefficient as a model resource coefficient and reads and writes its
 * cyclic flag directly on the facade object.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.exception.StorageException;

/**
 * Model efficiency coefficient over the facade one; a cyclic curve repeats over time.
 */
public class JEfficiencyCoefficient extends JResourceCoefficient implements EfficiencyCoefficient {

	public JEfficiencyCoefficient(com.teldenex.services.facade.EfficiencyCoefficient coefficient) throws ModelException {
		super(coefficient);
	}

	@Override
	public boolean isCyclic() {
		return getInnerObject().isCyclic();
	}

	@Override
	public void setCyclic(boolean isCyclic) throws ModelException {
		try {
			getInnerObject().setCyclic(isCyclic);
		} catch (StorageException e) {
			// Only a storage failure is caught and wrapped as a model exception; no other facade
			// error is handled by this setter.
			throw new ModelException(e);
		}
	}

	@Override
	public com.teldenex.services.facade.EfficiencyCoefficient getInnerObject() {
		// The cast matches the facade efficiency coefficient type that the constructor accepts.
		return (com.teldenex.services.facade.EfficiencyCoefficient) getFacadeObject();
	}
}

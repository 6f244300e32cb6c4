/*
 * Wraps a facade illness coefficient as a model resource coefficient. Resource links, dates and
 * the curve all come from its base classes, and it adds nothing of its own.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.services.coefficient.IllnessCoefficient;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * Model illness coefficient over the facade one.
 */
public class JIllnessCoefficient extends JResourceCoefficient implements IllnessCoefficient {

	public JIllnessCoefficient(com.teldenex.services.facade.IllnessCoefficient coefficient) throws ModelException {
		super(coefficient);
	}
}

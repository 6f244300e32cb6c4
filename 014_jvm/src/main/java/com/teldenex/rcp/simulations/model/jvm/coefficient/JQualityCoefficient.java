/*
 * Wraps a facade quality coefficient as a model task coefficient. Task links, dates and the curve
 * come from its base classes, and nothing is added.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.services.coefficient.QualityCoefficient;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * Model quality coefficient over the facade one.
 */
public class JQualityCoefficient extends JTaskCoefficient implements QualityCoefficient {

	public JQualityCoefficient(com.teldenex.services.facade.QualityCoefficient coefficient) throws ModelException {
		super(coefficient);
	}
}

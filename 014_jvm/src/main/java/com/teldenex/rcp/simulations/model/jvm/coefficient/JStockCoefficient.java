/*
 * Wraps a facade stock coefficient as a model resource coefficient. Its resource links, dates and
 * curve come from its base classes, and it adds nothing.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.services.coefficient.StockCoefficient;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * Model stock coefficient over the facade one.
 */
public class JStockCoefficient extends JResourceCoefficient implements StockCoefficient {

	public JStockCoefficient(com.teldenex.services.facade.StockCoefficient coefficient) throws ModelException {
		super(coefficient);
	}
}

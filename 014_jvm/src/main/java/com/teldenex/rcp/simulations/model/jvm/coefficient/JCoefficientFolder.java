/*
 * Adapts a facade coefficient folder to the model folder interface, leaving the facade object in
 * the care of the shared coefficient base.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * Model coefficient folder over a facade coefficient folder.
 */
public class JCoefficientFolder extends JAbstractCoefficient implements CoefficientFolder {

	public JCoefficientFolder(com.teldenex.services.facade.CoefficientFolder folder) throws ModelException {
		super(folder);
	}

	@Override
	public com.teldenex.services.facade.CoefficientFolder getInnerObject() {
		// The cast matches the facade coefficient folder type that the constructor accepts.
		return (com.teldenex.services.facade.CoefficientFolder) getFacadeObject();
	}
}

/*
 * Facade folder of coefficients. It keeps its domain folder under the folder type so
 * getInnerObject can return it without a cast. Cloning wraps a copy of that folder in a new
 * facade, and breakCoreReferences drops the reference.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.facade.CoefficientFolder;

/**
 * Implementation of a facade folder of coefficients.
 * 
 */
public class FacadeCoefficientFolder extends FacadeCoefficient implements CoefficientFolder {

	/**
	 * Same object handed to the superclass, held with its narrower type; it is null after
	 * breakCoreReferences.
	 */
	private com.teldenex.services.core.bo.coefficient.CoefficientFolder folder;

	private FacadeCoefficientFolder(com.teldenex.services.core.bo.coefficient.CoefficientFolder folder) {
		super(folder);
		this.folder = folder;
	}

	@Override
	public com.teldenex.services.core.bo.coefficient.CoefficientFolder getInnerObject() {
		return folder;
	}

	// Clone

	@Override
	public CoefficientFolder clone() {
		// Wraps the result of CloneFactory.cloneDesc on the folder in a new facade and passes it
		// through Stat.returned.
		return Stat.returned(new FacadeCoefficientFolder(CloneFactory.cloneDesc(folder)));
	}

	// INNER OBJECT BINDING

	@Override
	public void breakCoreReferences() {
		// The superclass clears its own references first, then this subtype field is cleared.
		super.breakCoreReferences();
		this.folder = null;
	}
}

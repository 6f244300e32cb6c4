/*
 * Facade for a core QualityCoefficient. clone wraps whatever CloneFactory.cloneDesc returns for
 * the core coefficient in a new facade instance.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.facade.QualityCoefficient;

public class FacadeQualityCoefficient extends FacadeTaskCoefficient implements QualityCoefficient {
	
	private com.teldenex.services.core.bo.coefficient.QualityCoefficient coeff;
	
	private FacadeQualityCoefficient(final com.teldenex.services.core.bo.coefficient.QualityCoefficient coeff) {
		super(coeff);
		this.coeff = coeff;
	}
	
	@Override
	public QualityCoefficient clone() {
		return Stat.returned(new FacadeQualityCoefficient(CloneFactory.cloneDesc(this.coeff)));
	}

	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		// Cleared after the base class clears its own reference.
		this.coeff = null;
	}


}

/*
 * Stock coefficient facade that keeps a typed reference to its core coefficient, so clone can copy
 * it. breakCoreReferences clears that reference after the parent's cleanup.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.facade.StockCoefficient;

public class FacadeStockCoefficient extends FacadeResourceCoefficient implements StockCoefficient {

	private com.teldenex.services.core.bo.coefficient.StockCoefficient coeff;
	
	private FacadeStockCoefficient(com.teldenex.services.core.bo.coefficient.StockCoefficient coeff) {
		super(coeff);
		this.coeff = coeff;
	}

	@Override
	public StockCoefficient clone() {
		// Copies the core coefficient with CloneFactory.cloneDesc, wraps the copy in a new facade,
		// and passes that facade through Stat.returned before returning it.
		return Stat.returned(new FacadeStockCoefficient(CloneFactory.cloneDesc(coeff)));
	}
	
	
	// -------------- Overriding --------------
	
	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		coeff = null;
	}
}

package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.facade.IllnessCoefficient;

/**
 * This class represents an illness coefficient facade object
 * <p>
 */
public class FacadeIllnessCoefficient extends FacadeResourceCoefficient
		implements IllnessCoefficient {

	/**
	 * The wrapped coefficient
	 */
	private com.teldenex.services.core.bo.coefficient.IllnessCoefficient coeff;

	/**
	 * Creates a new object
	 * 
	 * @param coeff
	 *            Inner coefficient
	 */
	private FacadeIllnessCoefficient(
			com.teldenex.services.core.bo.coefficient.IllnessCoefficient coeff) {
		super(coeff);
		this.coeff = coeff;
	}

	/**
	 * The copy wraps the coefficient returned by CloneFactory.cloneDesc, not this object's own
	 * inner coefficient.
	 */
	@Override
	public IllnessCoefficient clone() {
		return Stat.returned(
				new FacadeIllnessCoefficient(CloneFactory.cloneDesc(coeff)));
	}

	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		coeff = null;
	}
}

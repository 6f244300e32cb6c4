package com.teldenex.core.model.coefficient;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.dao.coefficient.DAOConstantCoefficient;

/**
 * A simple coefficient with one constant value over its period.
 */
public class ConstantCoefficient extends SimpleCoefficient implements DAOConstantCoefficient {

	@MDField
	private double value;

	@Override
	public double getValue() {
		return value;
	}

	@Override
	public void setValue(double value) {
		this.value = value;
	}
}

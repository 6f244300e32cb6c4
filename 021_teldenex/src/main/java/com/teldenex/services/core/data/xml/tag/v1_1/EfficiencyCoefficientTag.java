package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.EfficiencyCoefficient;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Efficiency coefficient tag.
 * 
 */
public class EfficiencyCoefficientTag extends StaticCoefficientTag {

	/**
	 * Constructor for the digester.
	 * 
	 * @throws CoreException when the efficiency coefficient cannot be created
	 */
	public EfficiencyCoefficientTag() throws CoreException {
		// Reading constructors pass false to the parent, and the serialization constructor passes
		// true. A creation failure propagates as CoreException.
		super(DomainFactory.createEfficiencyCoefficient(), false);
		// The new coefficient is reported to the digester context.
		DigesterContext.getInstance().objectCreated(coeff);
	}

	/**
	 * Constructor for EfficiencyCoefficient.
	 * 
	 * @param mo efficiency coefficient to consider
	 */
	public EfficiencyCoefficientTag(ModelObject mo) {
		// Throws ClassCastException if mo is not an EfficiencyCoefficient.
		super((EfficiencyCoefficient) mo, false);
		DigesterContext.getInstance().objectCreated(coeff);
	}

	/**
	 * (De)serialization constructor.
	 * 
	 * @param coefficient coefficient to serialize
	 */
	public EfficiencyCoefficientTag(EfficiencyCoefficient coefficient) {
		super(coefficient, true);
		setTagName("efficiency-coefficient");
	}

	/**
	 * Returns the efficiency coefficient resulting from the reading process.
	 * 
	 * @return the efficiency coefficient
	 */
	@Override
	public EfficiencyCoefficient getCoefficient() {
		return (EfficiencyCoefficient) coeff;
	}
}

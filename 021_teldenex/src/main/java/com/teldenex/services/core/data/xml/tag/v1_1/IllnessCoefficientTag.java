package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.IllnessCoefficient;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Illness coefficient tag.
 * 
 */
public class IllnessCoefficientTag extends StaticCoefficientTag {

	/**
	 * Constructor for the digester.
	 * 
	 * @throws CoreException when the illness coefficient cannot be created
	 */
	public IllnessCoefficientTag() throws CoreException {
		// A creation failure propagates as CoreException. On success, the coefficient is reported
		// to the digester context.
		super(DomainFactory.createIllnessCoefficient(), false);
		DigesterContext.getInstance().objectCreated(coeff);
	}

	/**
	 * Constructor from an existing illness coefficient.
	 * 
	 * @param mo illness coefficient to consider
	 */
	public IllnessCoefficientTag(ModelObject mo) {
		// Throws ClassCastException if mo is not an IllnessCoefficient.
		super((IllnessCoefficient) mo, false);
		DigesterContext.getInstance().objectCreated(coeff);
	}

	/**
	 * (De)serialization constructor.
	 * 
	 * @param coefficient coefficient to serialize
	 */
	public IllnessCoefficientTag(IllnessCoefficient coefficient) {
		// Only this constructor passes true to the parent and sets the tag name.
		super(coefficient, true);
		setTagName("illness-coefficient");
	}

	/**
	 * Returns the illness coefficient resulting from the reading process.
	 * 
	 * @return the illness coefficient
	 */
	@Override
	public IllnessCoefficient getCoefficient() {
		return (IllnessCoefficient) coeff;
	}

}

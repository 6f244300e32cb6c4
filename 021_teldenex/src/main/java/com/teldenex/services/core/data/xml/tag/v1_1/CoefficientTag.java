package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.Coefficient;

// ************************************************************************************************************ //
//                                                    COEFFICIENTS                                              //
// ************************************************************************************************************ //
/** Coefficient tag. */
public abstract class CoefficientTag extends XMLTag {

	// ================================================================================================================
	// TAG'S READING PROCESS

	/**
	 * Sets the coefficient id.
	 * 
	 * @param id : the coefficient id
	 */
	void setId(String id) {
		// empty on purpose
	}

	// ================================================================================================================
	// SERIALIZATION

	/** Returns the coefficient resulting from the reading process. */
	public abstract Coefficient getCoefficient();

}

package com.teldenex.services.persistence.dao.coefficient;

import com.teldenex.services.persistence.dao.curve.DAOFixedCurve;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * This class is a static coefficient.
 * 
 */
public interface DAOStaticCoefficient extends DAOSimpleCoefficient {

	/**
	 * Gets the curve
	 */
	DAOFixedCurve getCurve();

	/**
	 * Sets the curve
	 */
	void setCurve(DAOFixedCurve curve) throws PersistenceException;

}

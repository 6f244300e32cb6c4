package com.teldenex.services.persistence.dao.curve;

import com.teldenex.services.persistence.dao.DAOModelObject;

/**
 * This class is a curve.
 * 
 * DAOCurve
 *      \--> DAOFixedCurve
 * 
 */
public interface DAOCurve<E> extends DAOModelObject {

}

package com.teldenex.services.persistence.dao.coefficient;

/**
 * This class is an illness coefficient.
 *  
 */
public interface DAOIllnessCoefficient extends DAOResourceCoefficient {

}

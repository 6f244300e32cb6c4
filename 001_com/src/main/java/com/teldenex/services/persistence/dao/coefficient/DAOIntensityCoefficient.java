package com.teldenex.services.persistence.dao.coefficient;

/**
 * This class is an intensity coefficient.
 * 
 */
public interface DAOIntensityCoefficient extends DAOTaskCoefficient {

}

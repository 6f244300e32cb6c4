package com.teldenex.services.persistence.dao.coefficient;

/**
 * This class is a quality coefficient.
 * 
 */
public interface DAOQualityCoefficient extends DAOTaskCoefficient {

}

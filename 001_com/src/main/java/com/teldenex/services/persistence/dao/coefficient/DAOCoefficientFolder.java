package com.teldenex.services.persistence.dao.coefficient;

/**
 * This class is a coefficient folder.
 * 
 */
public interface DAOCoefficientFolder extends DAOCoefficient {

}

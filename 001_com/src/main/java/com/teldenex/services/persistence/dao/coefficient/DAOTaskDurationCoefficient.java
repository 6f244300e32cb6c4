package com.teldenex.services.persistence.dao.coefficient;

/**
 * This class is a task duration coefficient.
 * 
 */
public interface DAOTaskDurationCoefficient extends DAOConstantCoefficient {

}

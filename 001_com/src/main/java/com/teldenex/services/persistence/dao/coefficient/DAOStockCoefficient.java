package com.teldenex.services.persistence.dao.coefficient;

/**
 * This class is a stock coefficient.
 * 
 */
public interface DAOStockCoefficient extends DAOResourceCoefficient {

}

/*
 * Abstract simple coefficient holding one double value, which it reads from its typed data object
 * and writes inside a Store.process transaction.
 */
package com.teldenex.services.core.bo.coefficient;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.dao.coefficient.DAOConstantCoefficient;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation="ConstCoeff")
public abstract class ConstantCoefficient extends SimpleCoefficient {
	/**
	 * The same data object as the superclass one, kept under its concrete type so getValue and
	 * setValue need no cast.
	 */
	private final DAOConstantCoefficient coefficient;
	
    public ConstantCoefficient(DAOConstantCoefficient dao) {
        super(dao);
        coefficient = dao;
    }
    
 
    public double getValue() {
        return coefficient.getValue();
    }
    
 
    /**
     * A PersistenceException from the write is rethrown as CoreException with the original as its
     * cause.
     */
    public void setValue(final double value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    coefficient.setValue(value);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }
}

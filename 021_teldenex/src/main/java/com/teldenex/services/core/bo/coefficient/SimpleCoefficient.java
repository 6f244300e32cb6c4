/*
 * Gives coefficients an optional start and end date stored on the DAO. Reads go straight to the
 * DAO, while each setter writes inside a Store transaction and rethrows a PersistenceException as
 * a CoreException. Subclasses use these dates to force their curves to 1 outside the range.
 */
package com.teldenex.services.core.bo.coefficient;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.dao.coefficient.DAOSimpleCoefficient;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateMidnight;

@MDClass(abbreviation = "SplCoef")
@NodeDescriptor(children = {})
public abstract class SimpleCoefficient extends Coefficient {
    
    public SimpleCoefficient (DAOSimpleCoefficient dao) {
        super (dao);
    }

    @Override
    public DAOSimpleCoefficient getDataObject () {
        // The cast holds because the constructor only accepts a DAOSimpleCoefficient.
        return (DAOSimpleCoefficient) super.getDataObject ();
    }

    public DateMidnight getStartDate () {
        return getDataObject ().getStartDate ();
    }

    // A null date is passed through to the DAO; the curve builders skip the start override when
    // the date is null.
    public void setStartDate (final DateMidnight date) throws CoreException {
        try {
            Store.process (new StoreTransaction () {

                @Override
                public void run () throws PersistenceException {
                    getDataObject ().setStartDate (date);
                }

            }, this);
        } catch (PersistenceException e) {
            throw new CoreException (e);
        }
    }

    public DateMidnight getEndDate () {
        return getDataObject ().getEndDate ();
    }

    // Same transaction and wrapping as setStartDate; a null end date means no override after the
    // end.
    public void setEndDate (final DateMidnight date) throws CoreException {
        try {
            Store.process (new StoreTransaction () {

                @Override
                public void run () throws PersistenceException {
                    getDataObject ().setEndDate (date);
                }

            }, this);
        } catch (PersistenceException e) {
            throw new CoreException (e);
        }
    }
    
}

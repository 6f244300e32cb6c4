/*
 * Adds a stored fixed curve to the dated coefficient and implements ModelStaticCoefficient. The
 * curve relation is read by wrapping the DAO's curve and written inside a Store transaction.
 * affectCurve swaps in a new curve by deleting the current one, setting the new one and pointing
 * it back at this coefficient.
 */
package com.teldenex.services.core.bo.coefficient;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.dao.Wrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.dao.coefficient.DAOStaticCoefficient;
import com.teldenex.services.persistence.exception.PersistenceException;
import com.teldenex.biz.model.coefficient.ModelStaticCoefficient;

@MDClass(abbreviation = "SttCoef")
public abstract class StaticCoefficient extends SimpleCoefficient implements ModelStaticCoefficient {

    /**
     * Typed copy of the DAO also given to the superclass, used by the curve getter and setter.
     */
    private final DAOStaticCoefficient dao;
    
    protected StaticCoefficient (DAOStaticCoefficient dao) {
        super(dao);
        this.dao = dao;
    }
    
    @Override
    public DAOStaticCoefficient getDataObject() {
        return dao;
    }
    
    @RelationModifier(relation = "curve", operation = RelationOperation.GETTER)
    public FixedCurve getCurve () {
        return Wrapper.FIXED_CURVE.wrap(dao.getCurve());
    }
        
    @RelationModifier(relation = "curve", operation = RelationOperation.SETTER)
    public void setCurve (final FixedCurve curve) throws CoreException {
        try {
            // Store.process also receives this coefficient and the curve; a PersistenceException
            // is rethrown as a CoreException with the cause.
            Store.process (new StoreTransaction () {
                
                @Override
                public void run () throws PersistenceException {
                    dao.setCurve(Wrapper.FIXED_CURVE.unwrap(curve));
                }
                
            }, this, curve);
        } catch (PersistenceException e) {
            throw new CoreException ("Unable to set the coefficient's curve", e);
        }
    }
    
    public void affectCurve (FixedCurve curve) throws CoreException {
        // The old curve must be read and deleted before setCurve, since afterwards getCurve
        // returns the new one; the back link is set last.
        Deleter.delete(getCurve());
        setCurve(curve);
        curve.setCoefficient(this);
    }

}

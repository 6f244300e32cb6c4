package com.teldenex.rcp.simulations.model.jvm.entity;

import com.teldenex.rcp.simulations.model.jvm.JUtilities;
import com.teldenex.rcp.simulations.model.services.entity.IDeletableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * @see IDeletableEntity
 */
public abstract class JDeletableEntity extends JEntity implements IDeletableEntity {

    /**
     * Create a new JDeletableEntity
     * 
     * @param innerObject
     *            The service deletable entity to adapt for Joda based objects
     */
    public JDeletableEntity(Object innerObject) throws ModelException {
        super(innerObject);
    }

    @Override
    public boolean isDeleted() {
        // A service failure during the check reports the entity as not deleted instead of
        // throwing.
        try {
            return JUtilities.getInstance().getFactory().isObjectDeleted(getFacadeObject());
        } catch (ServiceException exception) {
            return false;
        }
    }
}

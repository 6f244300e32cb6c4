/*
 * Wraps a core requirement as a facade Requirement and reads it back by casting the inherited
 * requirement field to the core Requirement type. getTask wraps the core task as a facade
 * SingleTask. createClone copies the inner requirement inside one Store.process transaction and
 * wraps the copy in a new FacadeRequirement.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.core.transaction.ResultStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.persistence.exception.PersistenceException;

public class FacadeRequirement extends FacadeAbstractRequirement implements Requirement {

    protected FacadeRequirement(com.teldenex.services.core.bo.requirement.Requirement req) {
        super(req);
    }

    @Override
    protected com.teldenex.services.core.bo.requirement.Requirement getInnerRequirement() {
        // The cast expects that field to hold the core Requirement given to the constructor.
        return (com.teldenex.services.core.bo.requirement.Requirement) requirement;
    }

    @Override
    public SingleTask getTask() {
        return Stat.returned(FACTORY.createFacadeSingleTask(getInnerRequirement().getTask()));
    }

    public Requirement createClone() throws ServiceException {
        try {
            com.teldenex.services.core.bo.requirement.Requirement clone = Store
                    .process(new ResultStoreTransaction<com.teldenex.services.core.bo.requirement.Requirement>() {

                        @Override
                        public com.teldenex.services.core.bo.requirement.Requirement run()
                                throws PersistenceException, CoreException, ValidationException {
                            // CloneFactory.cloneDesc works on the inner core object, so the copy
                            // is a core Requirement. The facade wraps it afterwards.
                            return CloneFactory.cloneDesc(getInnerRequirement());
                        }

                    }, requirement);
            // The protected constructor wraps the clone here directly rather than going through
            // FACTORY.
            return Stat.returned(new FacadeRequirement(clone));
        } catch (Exception e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE);
        }
    }
}

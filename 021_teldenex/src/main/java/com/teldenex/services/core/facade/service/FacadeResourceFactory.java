/*
 * Creates and looks up resources for facade callers. It delegates to the core DomainFactory and
 * the QueryCaller singleton, then wraps the core objects in facade objects through
 * FacadeObject.FACTORY. The three create methods share one error rule: a CoreException from core
 * creation becomes a ServiceTechnicalException tagged DATABASE_WRITE. The two lookup methods
 * declare no checked exception.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.PermanentResource;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.ResourceGroup;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.facade.factory.ResourceFactory;

import java.util.HashSet;
import java.util.Set;

public class FacadeResourceFactory implements ResourceFactory {

    /* (non-Javadoc)
     * @see com.teldenex.services.facade.factory.ResourceFactory#createResourceGroup(boolean)
     */
    public ResourceGroup createResourceGroup (final boolean persistent) throws ServiceException {
        try {
            // The persistent flag is passed straight to core creation, which decides its effect.
            return FacadeObject.FACTORY.createFacadeResourceGroup(DomainFactory.createResourceGroup(persistent));
        } catch (CoreException e) {
            // Any create failure is reported as a database write error, whatever the core cause,
            // and the CoreException is kept as the cause.
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE,e);
        }
    }

    /* (non-Javadoc)
     * @see com.teldenex.services.facade.factory.ResourceFactory#createResourceSet(boolean)
     */
    public ResourceSet createResourceSet (final boolean persistent) throws ServiceException {
        try {
            return FacadeObject.FACTORY.createFacadeResourceSet(DomainFactory.createResourceSet(persistent));
        } catch (CoreException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE,e);
        }
    }
    
    /* (non-Javadoc)
     * @see com.teldenex.services.facade.factory.ResourceFactory#createPermanentResource()
     */
    public PermanentResource createPermanentResource() throws ServiceException {
        try {
            // Unlike groups and sets, a permanent resource takes no persistent flag.
            return FacadeObject.FACTORY.createFacadePermanentResource(DomainFactory.createPermanentResource());
        } catch (CoreException e) {
            throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE,e);
        }
    }
    
    /* (non-Javadoc)
     * @see com.teldenex.services.facade.factory.ResourceFactory#getResourceSetCount()
     */
    @Override
    public long getResourceSetCount() {
        // Counts core ResourceSet objects by their core class through the query layer. No facade
        // objects are built for the count.
        return QueryCaller.getInstance().getCount(com.teldenex.services.core.bo.resource.ResourceSet.class);
    }

    /* (non-Javadoc)
     * @see com.teldenex.services.facade.factory.ResourceFactory#getResourcesByField(java.lang.String, java.lang.String)
     */
    @Override
    public Set<Resource> getResourcesByField ( final String field, final String value) {
        // Matching core resources are wrapped and copied into a new HashSet. That set is passed to
        // Stat.returned, and its result is what the caller receives.
        return Stat.returned(new HashSet<Resource>(FacadeObject.FACTORY.createFacadeResources(QueryCaller.getInstance().getResources(field,value))));
    }

    
}

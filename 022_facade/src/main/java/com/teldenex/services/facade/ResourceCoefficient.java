package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

/**
 * A coefficient linked to resources. Links are added and removed from the coefficient side.
 */
public interface ResourceCoefficient extends StaticCoefficient {

    /**
     * Return resources consumer of the current coefficient
     * 
     * @return
     */
    Set<Resource> getResources();

    /**
     * Link a resource to a coefficient
     * 
     * @param r
     * @throws ServiceException
     */
    void addResource(Resource r) throws ServiceException;

    /**
     * Unlink a resource from a coefficient
     * 
     * @param r
     * @throws ServiceException
     */
    void removeResource(Resource r) throws ServiceException;

    /**
     * Covariant override, so a clone keeps the ResourceCoefficient type without a cast.
     */
    ResourceCoefficient clone();
}

/*
 * Links a core resource coefficient with facade resources and records each link on both sides:
 * adding or removing a resource updates the coefficient's resources and also the resource's
 * coefficients. The core coefficient is handed to the FacadeStaticCoefficient superclass and is
 * also kept here with its narrower type. breakCoreReferences clears both. Subclasses supply clone.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.ResourceCoefficient;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.HashSet;
import java.util.Set;

/** This class is the implementation of the coefficient attached to a static object.
 *
 */
public abstract class FacadeResourceCoefficient extends FacadeStaticCoefficient implements ResourceCoefficient {

    /* The inner core object */
    private com.teldenex.services.core.bo.coefficient.ResourceCoefficient coefficient;
    
    /** Constructor
     * 
     * @param coeff
     */
    FacadeResourceCoefficient (final com.teldenex.services.core.bo.coefficient.ResourceCoefficient coeff) {
        super(coeff);
        // Kept here with the narrower ResourceCoefficient type that the resource methods and
        // getInnerObject need.
        coefficient = coeff;
    }
    
    @Override
    public void breakCoreReferences() {
        super.breakCoreReferences();
        // Runs after the superclass clears its own references. From then on getInnerObject returns
        // null.
        coefficient = null;
    }
    
    /* (non-Javadoc)
     * @see com.teldenex.services.facade.ResourceCoefficient#addResource(com.teldenex.services.facade.Resource)
     */
    public void addResource(final Resource resource) throws ServiceException {
        try {
            // The coefficient side is updated first, then the resource side. If the first call
            // throws CoreException, the second is never made. The argument must be a
            // FacadeResource, or the cast throws ClassCastException.
            coefficient.addResource(((FacadeResource) resource).getInnerObject());
            ((FacadeResource) resource).getInnerObject().addCoefficient(coefficient);
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.teldenex.services.facade.ResourceCoefficient#getResources()
     */
    public Set<Resource> getResources() {
        // Wraps the core resources through the inherited FACTORY and copies them into a new
        // HashSet.
        return new HashSet<Resource>(FACTORY.createFacadeResources(coefficient.getResources()));
    }

    /* (non-Javadoc)
     * @see com.teldenex.services.facade.ResourceCoefficient#removeResource(com.teldenex.services.facade.Resource)
     */
    public void removeResource(final Resource resource) throws ServiceException {
        try {
            // Mirrors addResource in the same order, coefficient side before resource side, with
            // the same wrapping of CoreException.
            coefficient.removeResource(((FacadeResource) resource).getInnerObject());
            ((FacadeResource) resource).getInnerObject().removeCoefficient(coefficient);
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public com.teldenex.services.core.bo.coefficient.ResourceCoefficient getInnerObject() {
        return coefficient;
    }
    
    @Override
    public abstract ResourceCoefficient clone ();

}

package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.config.ResourceOption;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

/**
 * Facade of core resource option.
 * 
 */
class FacadeResourceOption implements TrackedFacadeObject, ResourceOption {
    /**
     * Set to null by breakCoreReferences. Every accessor except getInnerObject checks it first
     * through FacadeUtils.checkObject.
     */
    private com.teldenex.services.core.bo.planner.ResourceOption option;
    
    private FacadeResourceOption(final com.teldenex.services.core.bo.planner.ResourceOption option) {
        this.option = option;
    }

    /* (non-Javadoc)
     * @see com.teldenex.services.facade.config.ResourceOption#getId()
     */
    @Override
    public String getId() {
        FacadeUtils.checkObject(option, "Resource Option");
        
        return option.getId();
    }

    /* (non-Javadoc)
     * @see com.teldenex.services.core.facade.service.TrackedFacadeObject#getInnerObject()
     */
    @Override
    public com.teldenex.services.core.bo.planner.ResourceOption getInnerObject() {
        // No check here, so this returns null once references are broken.
        return option ;
    }

    /** Delete this object.
     *  
     * @return deleted object Ids
     * @throws ServiceException 
     */
    public Set<String> delete() throws ServiceException {
        FacadeUtils.checkObject(option, "Resource Option");
        // Returns the ids of the deleted objects, as reported by FacadeUtils.delete.
        return FacadeUtils.delete(option);
    }

    /** Get the priority attached to this option for a ResourceSet.
     * 
     * @return the nominal priority
     */
    public int getPriority() {
        FacadeUtils.checkObject(option, "Resource Option");
        return option.getPriority();
    }
    
    /** Get the current ResourceSet used for this option.
     * 
     * @return the Resource
     */
    public ResourceSet getResource() {
        FacadeUtils.checkObject(option, "Resource Option");
        
        // The core resource is returned wrapped as a facade through FACTORY.
        return FACTORY.createFacadeSimpleResource(option.getResource());
    }
    
    /** Tells if this option is selected or not. 
     * 
     * @return true if option is selected
     */
    public boolean isSelected() {
        FacadeUtils.checkObject(option, "Resource Option");
        
        return option.isSelected();
    }
    
    /** Set the priority relative to the nominal one for the ResourceSet.
     * 
     * @param value
     * @throws ServiceException
     */
    public void setPriority(final int value) throws ServiceException {
        FacadeUtils.checkObject(option, "Resource Option");
        
        try {
            // The value is relative to the nominal priority of the ResourceSet. A CoreException is
            // rethrown as ServiceException.
            option.setPriority(value);
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }
    
    /** Tells if this option is selected or not.
     * 
     * @param value true if this option must be used
     * @throws ServiceException 
     */
    public void setSelected(final boolean value) throws ServiceException {
        FacadeUtils.checkObject(option, "Resource Option");
        
        try {
            option.setSelected(value);
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public void breakCoreReferences() {
        // Drops the only reference to the core option.
        option = null;
    }
    

}

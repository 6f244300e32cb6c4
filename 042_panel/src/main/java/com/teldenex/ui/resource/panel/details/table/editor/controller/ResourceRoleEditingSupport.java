package com.teldenex.ui.resource.panel.details.table.editor.controller;

import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.ui.resource.panel.details.model.IProfile;
import com.teldenex.ui.resource.panel.details.model.IResourceDetailsModel;
import com.teldenex.ui.resource.panel.details.table.controller.IResourceDetailsTableController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * Base class for editing support of a roles table cell
 * 
 */
public abstract class ResourceRoleEditingSupport extends EditingSupport {

    // Logger
    private static final Logger logger = Logger
            .getLogger(ResourceRoleEditingSupport.class);

    private final IResourceDetailsTableController controller;
   
    /**
     * Returns our controller
     * @return our controller
     */
    protected IResourceDetailsTableController getController(){
        return controller;
    }
    
    
    /**
     * Returns our input
     * @return our input, a resource set or null
     */
    protected ResourceSet getInput(){
        // Walks controller, then model, then resource set, and returns null as soon as any step is
        // missing.
        IResourceDetailsTableController controller = getController();
        if(controller != null){
            IResourceDetailsModel model = controller.getModel();
            if(model != null){
                return model.getResourceSet();
            }
        }
        return null;
    }
    
    
    /**
     * Returns the given object as a profile
     * @param object
     * @return the profile or null in case of failure
     */
    protected IProfile getProfile(Object object){
        if(object != null){
            // instanceof is false for null, so non-profile rows and null both give null.
            if(object instanceof IProfile){
                return (IProfile) object;
            }
        }
        return null;
    }
    
    
    
    /**
     * Returns the role represented by the given object
     * @param object
     * @return the role represented by the given object
     */
    protected Role getRole(Object object){
        IProfile profile = getProfile(object);
        if(profile != null){
            return profile.getRole();
        }
        return null;
    }
    
    
    /**
     * Retrieves the role relation corresponding to the given object
     * @param object the object from which the role relation should be retrieved
     * @return the role relation or null in case of failure
     */
    protected ResourceRoleRelation getRoleRelation(Object object){
        IProfile profile = getProfile(object);
        if(profile != null){
            // The role may be null here; it is passed to the resource set unchecked.
            Role role = profile.getRole();
            ResourceSet resourceSet = profile.getResourceSet();
            if(resourceSet != null){
                // The relation is looked up in the profile's own resource set, not in the
                // controller's input.
                return resourceSet.getRoleRelation(role);
            }
        }
        return null;
    }
    
    
    /**
     * Refreshes the viewer
     * @param object
     */
    protected void refresh(Object object){
        if(object != null){
            ColumnViewer viewer = getViewer();
            if(viewer != null){
                // Refreshes only the given row element, not the whole viewer.
                viewer.refresh(object);
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean canEdit(Object object) {
        // Only rows that resolve to an existing role relation are editable, so subclasses may rely
        // on getRoleRelation being non-null when editing starts.
        if(getRoleRelation(object) != null) {
            return true;
        } else {
            return false;
        }

    }

    
    /**
     * Constructor
     * @param viewer
     */
    public ResourceRoleEditingSupport(ColumnViewer viewer, IResourceDetailsTableController controller) {
        super(viewer);
        logger.info("creates a ResourceRoleEditingSupport"); //$NON-NLS-1$
        // The controller may be null; getInput then returns null and no change is written.
        this.controller = controller;
        
    }

}

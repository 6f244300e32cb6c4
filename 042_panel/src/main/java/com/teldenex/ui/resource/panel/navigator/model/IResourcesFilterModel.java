package com.teldenex.ui.resource.panel.navigator.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.model.IContextModel;

/**
 * Model used in the Resource Navigator view
 */
public interface IResourcesFilterModel extends IContextModel {

    /**
     * Set the current context
     *
     * @param context
     *            the context to use
     */
    void setContext(Context context);

    /**
     * Create a resource group from a resource
     *
     * @param source
     *            the source resource to use
     * @return a ResourceGroup
     * @throws ModelException
     *             if the group could not be created
     */
    ResourceGroup createResourceGroup(Resource source) throws ModelException;

    /**
     * Create a resource set from a resource
     *
     * @param source
     *            the resource used as source
     * @return the created resource set
     * @throws ModelException
     *             if the set could not be created.
     */
    ResourceSet createResourceSet(Resource source) throws ModelException;

    /**
     * Convert a resource set into a permanent resource
     *
     * @param source
     *            the source
     * @return the created permanent resource
     * @throws ModelException
     *             if the conversion cannot be completed
     */
    Resource muteToPermanentResource(ResourceSet source) throws ModelException;

    /**
     * Convert a resource set into a resource
     *
     * @param source
     *            the source
     * @return the created resource
     * @throws ModelException
     *             if the conversion cannot be completed
     */
    Resource muteToResourceAction(ResourceSet source) throws ModelException;

}

/*
 * Holds a context and turns resources into groups, sets or permanent resources for the resource
 * navigator. The create methods fetch the ResourceFactory from the ModelManager singleton on every
 * call and pass the source to it, while the mute methods call muteAs on the set itself. Each
 * operation returns null when its source is null. The create methods also return null, logging an
 * error, when no manager or factory is found. A ModelException from the factory or from muteAs
 * passes straight to the caller. The context is only stored here and read back through getContext.
 */
package com.teldenex.ui.resource.panel.navigator.model;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.ResourceFactory;
import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

import org.apache.log4j.Logger;

/**
 * Minimum implementation of a resources filter model
 */
public class ResourcesFilterModel implements IResourcesFilterModel {

    /** The associated context */
    private Context context;

    private static final Logger logger = Logger.getLogger(ResourcesFilterModel.class);

    /**
     * Get the model manager
     *
     * @return a ModelManager
     */
    private static ModelManager getModelManager() {
        return ModelManager.getInstance();
    }

    /**
     * Get the resource factory
     *
     * @return a ResourceFactory or <code>null</code> if the factory could not
     *         be built
     */
    private static ResourceFactory getResourceFactory() {
        // Nothing is cached, so each create call repeats this lookup.
        final ModelManager modelManager = getModelManager();
        ResourceFactory resourceFactory = null;

        // A missing manager logs here, and the caller then logs a second error for the null
        // factory.
        if (modelManager != null) {
            resourceFactory = modelManager.getResourceFactory();
        } else {
            logger.error("modelManager == null");
        }

        return resourceFactory;
    }

    /**
     * Default constructor used for sub-classes
     */
    protected ResourcesFilterModel() {
        // Leaves the context null, so getContext returns null until a subclass or caller sets one.
        logger.warn("use the protected constructor (default implementation)");
    }

    /**
     * Build a minimum resources filter set model
     *
     * @param context
     *            the context used to get the list of all used resources
     */
    public ResourcesFilterModel(final Context context) {
        logger.info("creates a ResourcesFilterModel");

        // A null context is refused by setContext, so the field stays null and only an error is
        // logged.
        setContext(context);
    }

    /**
     *
     * @{inheritDoc
     */
    @Override
    public void setContext(final Context context) {
        // Null is ignored rather than stored, so once set, a context cannot be cleared through
        // this method.
        if (context != null) {
            this.context = context;
        } else {
            logger.error("context == null");
        }
    }

    /**
     *
     * @{inheritDoc
     */
    @Override
    public ResourceGroup createResourceGroup(final Resource source) throws ModelException {
        ResourceGroup newResource = null;

        // A null source skips the factory lookup and returns null silently, unlike the
        // missing-factory case, which logs.
        if (source != null) {
            final ResourceFactory resourceFactory = getResourceFactory();

            if (resourceFactory != null) {
                newResource = resourceFactory.createResourceGroup(source);
            } else {
                logger.error("resourceFactory == null");
            }
        }

        return newResource;
    }

    /**
     *
     * @{inheritDoc
     */
    @Override
    public ResourceSet createResourceSet(final Resource source) throws ModelException {
        ResourceSet newResource = null;

        // Same rule as createResourceGroup: null source gives null with no log, and a missing
        // factory gives null with an error.
        if (source != null) {
            final ResourceFactory resourceFactory = getResourceFactory();

            if (resourceFactory != null) {
                newResource = resourceFactory.createResourceSet(source);
            } else {
                logger.error("resourceFactory == null");
            }
        }

        return newResource;
    }

    /**
     *
     * @{inheritDoc
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     *
     * @{inheritDoc
     */
    @Override
    public Resource muteToPermanentResource(final ResourceSet source) throws ModelException {
        Resource destination = null;

        if (source != null) {
            // The class argument picks the type muteAs produces; the result is handed back as a
            // plain Resource.
            destination = source.muteAs(PermanentResource.class);
        }

        return destination;
    }

    /**
     *
     * @{inheritDoc
     */
    @Override
    public Resource muteToResourceAction(final ResourceSet source) throws ModelException {
        Resource destination = null;

        if (source != null) {
            destination = source.muteAs(ResourceSet.class);
        }

        return destination;
    }
}

package com.teldenex.ui.resource.panel.main.controller;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.commons.swt.dyntab.DynTabItem;
import com.teldenex.ui.resource.panel.main.model.IResourcesZoneModel;
import com.teldenex.ui.resource.panel.main.view.IResourcesZoneView;
import com.teldenex.ui.resource.panel.manager.ResourceManagerTabManager;
import com.teldenex.ui.resource.panel.manager.view.IResourceManager;
import com.teldenex.ui.resource.panel.manager.view.ResourceManager;

import org.apache.log4j.Logger;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * The controller for the view which displays resources informations.
 * Controller of the MVC design pattern.
 *
 */
public class ResourcesZoneController
    extends GlobalEventListenerAdapter
    implements IResourcesZoneController
{

    /** Logger. */
    private static final Logger logger = Logger.getLogger(ResourcesZoneController.class);

    /** the view (read only) controlled by this controller. */
    private final IResourcesZoneView view;
    /** model used by this controller (can be replaced). */
    private IResourcesZoneModel model;
    /** flag : specify if the resources filter is displayed or hide. */
    private boolean resourcesFilterIsVisible = true;
    /** flag : specify if the profiles filter is displayed or hide. */
    private boolean profilesFilterIsVisible = true;
    /** flag : specify if the resource details panel is displayed or hide. */
    private boolean resourceDetailsIsVisible = true;
    /** flag : is used to register & unregister the global listener. */
    private boolean unregister = true;
    /** flag : specify if the layout of a maximized tab is currently applied. */
    private boolean maximizedLayoutApplied = false;


    // *******************************************************************//
    // GETTER & SETTER FOR THE FLAGS //
    // *******************************************************************//

    protected void setResourcesFilterVisible(boolean value)
    {
        this.resourcesFilterIsVisible = value;
    }


    protected void setProfilesFilterVisible(boolean value)
    {
        this.profilesFilterIsVisible = value;
    }


    protected void setResourceDetailsVisible(boolean value)
    {
        this.resourceDetailsIsVisible = value;
    }


    protected boolean isResourcesFilterVisible()
    {
        return resourcesFilterIsVisible;
    }


    protected boolean isProfilesFilterVisible()
    {
        return profilesFilterIsVisible;
    }


    protected boolean isResourceDetailsVisible()
    {
        return resourceDetailsIsVisible;
    }


    private void setUnregisterStatus(boolean value)
    {
        this.unregister = value;
    }


    /**
     * Getter which return the current resource filter visible/hide status.
     *
     * @return true : it's visible
     *         false : it's hide
     */
    protected boolean getResourceFilterVisibleStatus()
    {
        // Visible means the sash form has no maximized control; an incomplete view reports visible
        // by default.
        if (isValid())
        {
            return view.getGlobalHorizontalSashForm().getMaximizedControl() == null
                    ? true
                    : false;
        }
        else
        {
            return true;
        }
    }


    /**
     * Getter which return the current profiles filter visible/hide status.
     *
     * @return true : it's visible
     *         false : it's hide
     */
    protected boolean getProfilesFilterVisibleStatus()
    {
        // Same rule as the resources filter, read from the resource/profiles sash form.
        if (isValid())
        {
            return view.getHorizontalResourceProfilesSashForm().getMaximizedControl() == null
                    ? true
                    : false;
        }
        else
        {
            return true;
        }
    }


    /**
     * Getter which return the current resource details visible/hide status.
     *
     * @return true : it's visible
     *         false : it's hide
     */
    protected boolean getResourceDetailsVisibleStatus()
    {
        // Same rule, read from the resource details sash form.
        if (isValid())
        {
            return view.getVerticalResourceDetailsSashForm().getMaximizedControl() == null
                    ? true
                    : false;
        }
        else
        {
            return true;
        }
    }


    /**
     * True while registered with the dispatcher; reset to true by init on each rebuild.
     */
    private boolean getUnregisterStatus()
    {
        return unregister;
    }

    // *********************************************************************************************//


    // /////////
    // Verification //
    // /////////

    /**
     * Verify if object reference != null.
     *
     * @param obj : the object reference to verify
     * @return true : value != null
     *         false : value == null
     */
    private static boolean isNotNull(Object obj)
    {
        // Logs a warning for each null it meets, so callers need not log again.
        if (obj == null)
        {
            logger.warn("object reference == null");
        }
        return obj != null
                ? true
                : false;
    }


    private boolean isValid()
    {
        // Checks every part instead of stopping at the first missing one, so each missing part
        // gets its own error line.
        boolean result = true;
        if (view != null)
        {
            if (view.getGlobalHorizontalSashForm() == null)
            {
                logger.error("global sash form (between resources filter and resource manager) == null");
                result = false;
            }
            if (view.getResourceManagerTabManager() == null)
            {
                logger.error("resource manager (tab manager) == null");
                result = false;
            }
            if (view.getResourcesProfilesFilterTabManager() == null)
            {
                logger.error("profiles filter (tab manager) == null");
                result = false;
            }
            if (view.getHorizontalResourceProfilesSashForm() == null)
            {
                logger.error("horizontal sash form (rm, profiles == null");
                result = false;
            }
            if (view.getVerticalResourceDetailsSashForm() == null)
            {
                logger.error("vertical sash form (rm, diagnostic) == null");
                result = false;
            }
        }
        else
        {
            logger.error("view == null");
            result = false;
        }
        return result;
    }

    // *****************************************************************************//

    /**
     * This method init the controlled view and initiates the diverse listeners used to maximize or
     * minimize the different component of the view.
     */
    private void init()
    {
        // With an incomplete view no listener is installed and no sash form is touched; only the
        // unregister flag is reset.
        if (isValid())
        {
            // Default and necessary initialisation
            final SashForm globalHorizontalSashForm = view.getGlobalHorizontalSashForm();
            final SashForm globalVerticalSashForm = view.getVerticalResourceDetailsSashForm();
            final SashForm rmHorizontalUpSashForm = view.getHorizontalResourceProfilesSashForm();
            final ResourceManagerTabManager resourceManagerTabManager = view.getResourceManagerTabManager();
            // The resource manager's tab, by its panel id (null when that panel is not contributed).
            DynTabItem rmTabItem = resourceManagerTabManager.getTabItem(IResourceManager.ID);

            // default initialisation
            globalHorizontalSashForm.setMaximizedControl(null);

            // *****************************************************************//
            // TAB FOLDER SELECTION LISTENER                                    //
            // *****************************************************************//

            resourceManagerTabManager.addTabFolderSelectionListener(new SelectionAdapter()
            {
                @Override
                public void widgetSelected(SelectionEvent event)
                {
                    // A maximized tab hides all secondary panels; any other tab gets back the
                    // layout saved in the flags.
                    if (!resourceManagerTabManager.getSelectedTabItem().isMaximized())
                    {
                        // Apply the default method to restore the correct configuration of the
                        // selected tab item
                        maximizedLayoutApplied = false;
                        //
                        // Handle the resources view filter
                        if (isResourcesFilterVisible())
                        {
                            globalHorizontalSashForm.setMaximizedControl(null);
                        }
                        else
                        {
                            globalHorizontalSashForm.setMaximizedControl(globalVerticalSashForm);
                        }

                        // Handle the profiles view filter
                        if (isProfilesFilterVisible())
                        {
                            rmHorizontalUpSashForm.setMaximizedControl(null);
                        }
                        else
                        {
                            rmHorizontalUpSashForm.setMaximizedControl(resourceManagerTabManager);
                        }

                        // Handle the resource details panel
                        if (isResourceDetailsVisible())
                        {
                            globalVerticalSashForm.setMaximizedControl(null);
                        }
                        else
                        {
                            globalVerticalSashForm.setMaximizedControl(rmHorizontalUpSashForm);
                        }
                    }
                    else
                    {
                        // The tab (selected) is maximized. So we need to store the status of
                        // the secondary view parts before to restore the default layout.
                        // TRUE = DISPLAYED / FALSE = MAXIMIZED
                        final boolean resourceFilterVisible = getResourceFilterVisibleStatus();
                        final boolean profilesFilterVisible = getProfilesFilterVisibleStatus();
                        final boolean diagnostiqueVisible = getResourceDetailsVisibleStatus();

                        // Store the different view part state, unless the shown layout is
                        // already the one of a maximized tab.
                        if (!maximizedLayoutApplied)
                        {
                            setResourcesFilterVisible(resourceFilterVisible);
                            setProfilesFilterVisible(profilesFilterVisible);
                            setResourceDetailsVisible(diagnostiqueVisible);
                        }
                        maximizedLayoutApplied = true;

                        // Now we can safely restore the maximized state of the tab
                        globalHorizontalSashForm.setMaximizedControl(globalVerticalSashForm);
                        rmHorizontalUpSashForm.setMaximizedControl(resourceManagerTabManager);
                        globalVerticalSashForm.setMaximizedControl(rmHorizontalUpSashForm);
                    }
                }
            });

            // ************************************************************************************************
            // RESOURCE MANAGER TAB ITEM CONFIGURATION //
            // ************************************************************************************************

            // Set resource manager default state
            // by apply this local resource manager default configuration.
            Composite composite = rmTabItem != null
                    ? rmTabItem.getComposite()
                    : null;
            // The composite is null whenever rmTabItem is null, so both cases end in a log line.
            if (rmTabItem != null)
            {
                if (composite != null)
                {
                    if (composite instanceof ResourceManager)
                    {
                        ResourceManager resourceManager = (ResourceManager) composite;
                        // Hands the first tab's ResourceManager the three sash forms it needs to
                        // show or hide the panels itself.
                        resourceManager.setResourcesFilterSashForm(globalHorizontalSashForm);
                        resourceManager.setProfilesFilterSashForm(rmHorizontalUpSashForm);
                        resourceManager.setResourceDetailsSashForm(globalVerticalSashForm);
                    }
                    else
                    {
                        logger.warn("composite isn't a ResourceManager");
                    }
                }
                else
                {
                    logger.warn("composite == null");
                }
            }
            else
            {
                logger.error("rmTabItem == null");
            }
        }
        // Mandatory in case of rebuild of the View.
        setUnregisterStatus(true);
    }

    // ************************************************************************************************//

    /**
     * Return the context corresponding to the resource manager.
     *
     * @return the current context, can be null
     */
    protected Context getCurrentContext()
    {
        if (isValid())
        {
            // The context comes from the editor owning the tab manager, not from the model.
            return SimulationManagerEditor.getCorrespondingContext(view.getResourceManagerTabManager());
        }
        else
        {
            return null;
        }
    }


    /**
     * Constructor.
     *
     * @param view view controlled by this controller
     * @param model model used by the controller to set the content of the view
     */
    public ResourcesZoneController(IResourcesZoneView view, IResourcesZoneModel model)
    {
        logger.info("creates a ResourcesZoneController");
        // Must be assigned before init, which reads the view through isValid.
        this.view = view;

        // The listener is installed before the model is set, so the tab managers get their context
        // after wiring.
        init();

        // Only selection events from the resource manager are registered; the selection handler
        // below does nothing with them.
        EventDispatcher.getInstance().registerListener("com.teldenex.ui.resource.panel.manager", EventType.SELECTION, this);

        // A null model or an incomplete view leaves the model null.
        setModel(model);
    }


    /*
     * (non-Javadoc)
     * @see com.teldenex.ui.resource.panel.main.controller.IResourcesZoneController#unregister()
     */
    public void unregister()
    {
        // The flag is cleared first, so repeated calls do nothing until init sets it again.
        if (getUnregisterStatus())
        {
            setUnregisterStatus(false);
            EventDispatcher.getInstance().unregisterListener(this);
        }
    }


    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.resource.panel.main.controller.IResourcesZoneController#setModel(com
     * .teldenex.ui.resource.panel.main.model.IResourcesZoneModel)
     */
    public void setModel(IResourcesZoneModel model)
    {
        logger.info("setModel : " + model);
        // A null model or an incomplete view is ignored and the previous model stays.
        if (isNotNull(model) && isValid())
        {
            this.model = model;
            // update of the view elements
            Context ctx = model.getContext();
            // Both tab managers get the same context, keeping the resource manager and profiles
            // filter in step.
            view.getResourceManagerTabManager().setModel(ctx);
            view.getResourcesProfilesFilterTabManager().setModel(ctx);
        }
    }


    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.resource.panel.main.controller.IResourcesZoneController#getModel()
     */
    public IResourcesZoneModel getModel()
    {
        return model;
    }

    // *************************************************************************************************//
    // LISTENER //
    // *************************************************************************************************//

    public void objectCreated(CreationEvent event)
    {}


    public void objectDeleted(DeletionEvent event)
    {}


    /**
     * Selection events registered in the constructor arrive here with no effect.
     */
    public void objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent event)
    {}


    public void objectUpdated(PropertyUpdateEvent event)
    {}
}

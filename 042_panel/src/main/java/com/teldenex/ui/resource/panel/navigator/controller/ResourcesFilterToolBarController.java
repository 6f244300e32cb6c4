package com.teldenex.ui.resource.panel.navigator.controller;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.actions.common.ContextualizedActionsFactory;
import com.teldenex.ui.commons.mvc.listeners.UpdatableFocusListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionChangedListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionListener;
import com.teldenex.ui.resource.panel.navigator.action.IResourcesFilterActionFactory;
import com.teldenex.ui.resource.panel.navigator.action.ResourcesFilterActionFactory;
import com.teldenex.ui.resource.panel.navigator.view.IResourcesFilterToolBarView;

import org.apache.log4j.Logger;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Toolbar used inside the ResourcesNavigator view
 */
public class ResourcesFilterToolBarController extends ContextualizedActionsFactory
        implements IResourcesFilterToolBarController {

    private static final Logger logger = Logger.getLogger(ResourcesFilterToolBarController.class);

    private static final String ITEM_SELECTION_LISTENER_KEY = ResourcesFilterToolBarController.class.getName() + ".selectionListener";

    private final IResourcesFilterToolBarView view;

    private IResourcesFilterActionFactory actionFactory;

    private IResourcesFilterController controller;

    private SelectionListener selectionListener;

    private FocusListener focusListener;

    private ISelectionChangedListener selectionChangedListener;

    /**
     * Get the action factory instance
     *
     * @return an IResourcesFilterActionFactory
     */
    private IResourcesFilterActionFactory getActionFactory() {
        return actionFactory;
    }

    /**
     * Check that the attributes are set correctly
     *
     * @return <code>true</code> if the object is valid
     */
    private boolean isValid() {
        // Checks every item instead of stopping at the first null, so each missing item gets its
        // own log line. The help item is not checked here.
        boolean valid = true;

        if (view != null) {
            if (view.getAddResourceGroupToolItem() == null) {
                logger.error("addResourceGroupToolItem == null");

                valid = false;
            }

            if (view.getAddResourceSetToolItem() == null) {
                logger.error("addResourceSetToolItem == null");

                valid = false;
            }

            if (view.getDeleteToolItem() == null) {
                logger.error("deleteToolItem == null");

                valid = false;
            }
        } else {
            logger.error("view == null");

            valid = false;
        }

        return valid;
    }

    /**
     * Initialization
     */
    private void init() {
        // First, set it as a listener for UI events
        EventDispatcher.getInstance().registerListener(Resource.class, this);
    }

    /**
     * Get the tree selection changed listener used inside the listeners of the
     * controller
     *
     * @return an ISelectionChangedListener
     */
    private ISelectionChangedListener getResourceSelectionChangedListener() {
        return selectionChangedListener;
    }

    /**
     * Get the tree selection listener used inside the listeners of the
     * controller
     *
     * @return a SelectionListener
     */
    private SelectionListener getResourceSelectionListener() {
        return selectionListener;
    }

    /**
     * Get the tree focus listener used inside the listeners of the controller
     *
     * @return a FocusListener
     */
    private FocusListener getResourceFocusListener() {
        return focusListener;
    }

    /**
     * Remove the listeners from the controller
     */
    private void removeListenersFromController() {
        // Removes the listener from the selection listeners
        final IResourcesFilterController controller = getController();

        // With no controller there is nothing to detach. Null listeners are skipped, which covers
        // calls made after unregister cleared them.
        if (controller != null) {
            final SelectionListener resourceSelectionListener = getResourceSelectionListener();
            final FocusListener resourceFocusListener = getResourceFocusListener();
            final ISelectionChangedListener resourceSelectionChangedListener = getResourceSelectionChangedListener();

            if (resourceSelectionListener != null) {
                controller.removeTreeSelectionListener(resourceSelectionListener);
            }

            if (resourceFocusListener != null) {
                controller.removeTreeFocusListener(resourceFocusListener);
            }

            if (resourceSelectionChangedListener != null) {
                controller.removeTreeSelectionChangedListener(resourceSelectionChangedListener);
            }
        }
    }

    /**
     * Add the listeners to the controller
     */
    private void addListenersToController() {
        // Adds the listener to the selection listeners
        final IResourcesFilterController controller = getController();

        if (controller != null) {
            controller.addTreeSelectionListener(getResourceSelectionListener());
            controller.addTreeFocusListener(getResourceFocusListener());
            controller.addTreeSelectionChangedListener(getResourceSelectionChangedListener());
        }
    }

    /**
     * Associates an Action to the corresponding toolItem
     *
     * @param item
     *            the toolItem to associate to a ContextualizedAction
     * @param action
     *            the action to execute when pressed
     */
    private static void setAction(final ToolItem item, final Action action) {

        // A null item or a null action is logged, and the item is left without a handler.
        if (item != null) {
            if (action != null) {
                final Image iconImage = action.getIconImage();

                if (iconImage != null) {
                    final ToolBar parent = item.getParent();

                    item.setImage(iconImage);
                    // Pack the toolbar so it resizes to fit the new image.
                    parent.pack();
                } else {
                    logger.warn("image == null");
                }

                // action must be final to use it in the listener
                final Action itemAction = action;

                final SelectionListener selectionListener = new SelectionAdapter() {
                    @Override
                    public void widgetSelected(final SelectionEvent event) {
                        logger.info("action class called : " + itemAction.getClass());
                        itemAction.run();
                    }
                };

                item.setToolTipText(itemAction.getToolTipText());

                // Replace the handler bound by an earlier call so one click runs the action once.
                final Object previousListener = item.getData(ITEM_SELECTION_LISTENER_KEY);

                if (previousListener instanceof SelectionListener) {
                    item.removeSelectionListener((SelectionListener) previousListener);
                }

                item.addSelectionListener(selectionListener);
                item.setData(ITEM_SELECTION_LISTENER_KEY, selectionListener);

                // Mirrors the action's enabled state onto the item.
                action.addPropertyChangeListener(new IPropertyChangeListener() {

                    @Override
                    public void propertyChange(final PropertyChangeEvent event) {
                        if (Action.ENABLED.equals(event.getProperty()))
                            item.setEnabled((Boolean) event.getNewValue());
                    }
                });
            } else {
                logger.error("action == null");
            }
        } else {
            logger.error("item == null");
        }
    }

    /**
     * Refresh if the target of the event is a resource
     *
     * @param event
     *            a GlobalEvent
     */
    private void refresh(final GlobalEvent event) {
        if (event != null) {
            final Object target = event.getTarget();

            // Only events whose target is a Resource refresh the toolbar. A null event or any
            // other target is ignored.
            if ((target != null) && (target instanceof Resource)) {
                refreshUI();
            }
        }
    }

    /**
     * Build a ResourcesFilterToolBarController instance
     *
     * @param view
     *            the view associated to this class
     */
    public ResourcesFilterToolBarController(final IResourcesFilterToolBarView view) {
        logger.info("creates a ResourcesFilterToolBarController");

        actionFactory = null;

        // Get the parameters
        this.view = view;

        // Build the listeners
        this.selectionListener = new UpdatableSelectionListener(this);
        // Built before any controller exists so that setController can attach them.
        this.focusListener = new UpdatableFocusListener(this);
        this.selectionChangedListener = new UpdatableSelectionChangedListener(this);

        // The dispatcher keeps this instance registered for Resource events until unregister is
        // called.
        init();
    }

    /**
     * Build a ResourcesFilterToolBarController instance
     *
     * @param view
     *            the view associated to this class
     * @param controller
     *            the controller associated to this model
     */
    public ResourcesFilterToolBarController(final IResourcesFilterToolBarView view, final IResourcesFilterController controller) {
        this(view);

        // A null controller is logged and ignored, leaving the toolbar without an action factory.
        setController(controller);
    }

    /**
     * Refresh the actions
     */
    protected void refreshActions() {
        refreshUI();
    }

    /**
     * Refresh the view
     */
    @Override
    public void refreshUI() {
        // Does nothing until a controller has been set, since the factory is only created by
        // setController.
        final IResourcesFilterActionFactory actionFactory = getActionFactory();

        if (actionFactory != null) {
            // Refresh the actions first so the isEnabled calls below read their current state.
            actionFactory.refreshActions();

            if (isValid()) {
                view.getAddResourceGroupToolItem().setEnabled(actionFactory.getAddResourceGroupAction().isEnabled());
                view.getAddResourceSetToolItem().setEnabled(actionFactory.getAddResourceSetAction().isEnabled());
                view.getDeleteToolItem().setEnabled(actionFactory.getDeleteAction().isEnabled());
            }
        }
    }

    /**
     *
     * @{inheritDoc
     */
    public void objectCreated(final CreationEvent event) {
        refresh(event);
    }

    /**
     *
     * @{inheritDoc
     */
    public void objectDeleted(final DeletionEvent event) {
        refresh(event);
    }

    /**
     *
     * @{inheritDoc
     */
    public void objectReplaced(final ReplacementEvent event) {
        // NOP
    }

    /**
     *
     * @{inheritDoc
     */
    public void objectSelected(final com.teldenex.rcp.simulations.model.event.SelectionEvent event) {
        refresh(event);
    }

    /**
     *
     * @{inheritDoc
     */
    public void objectUpdated(final PropertyUpdateEvent event) {
        refresh(event);
    }

    /**
     * Unregister the listeners
     */
    @Override
    public void unregister() {
        // unregistration as a listener
        EventDispatcher.getInstance().unregisterListener(this);

        // Stop receiving model events before the action factory is disposed.
        unregisterBaseListeners();

        // Must run before the listener fields are cleared below, because it only removes listeners
        // that are still non-null.
        removeListenersFromController();

        if (actionFactory != null) {
            actionFactory.dispose();
            // Cleared so a later setController builds a fresh factory instead of retargeting the
            // disposed one.
            actionFactory = null;
        }

        selectionListener = null;
        focusListener = null;
        selectionChangedListener = null;
    }

    /**
     * Set the controller
     *
     * @param controller
     *            the controller of this view
     */
    @Override
    public void setController(final IResourcesFilterController controller) {
        if (controller != null) {
            // Detach the listeners from the previous controller before switching, so they are
            // never registered on two controllers at once.
            removeListenersFromController();

            this.controller = controller;

            // Listeners cleared by unregister are rebuilt and registered again.
            if (selectionListener == null) {
                selectionListener = new UpdatableSelectionListener(this);
                focusListener = new UpdatableFocusListener(this);
                selectionChangedListener = new UpdatableSelectionChangedListener(this);
                init();
                EventDispatcher.getInstance().registerListener(Base.class, this);
            }

            addListenersToController();

            // The factory is built once, with the first non-null controller, and retargeted on
            // later calls. After unregister it is null again, so a new factory is built.
            if (actionFactory == null) {
                actionFactory = new ResourcesFilterActionFactory(controller);
            } else {
                actionFactory.setController(controller);
            }

            // Items are bound only when all three required items exist. The help item may be null,
            // which setAction logs and skips.
            if (isValid()) {
                // Realize the link between the view and the actions
                final ToolItem addResourceGroupToolItem = view.getAddResourceGroupToolItem();
                final ToolItem addResourceSetToolItem = view.getAddResourceSetToolItem();
                final ToolItem deleteToolItem = view.getDeleteToolItem();
                final ToolItem helpToolItem = view.getHelpToolItem();

                logger.info("sets addResourceGroupAction");
                setAction(addResourceGroupToolItem, actionFactory.getAddResourceGroupAction());

                logger.info("sets addResourceSetAction");
                setAction(addResourceSetToolItem, actionFactory.getAddResourceSetAction());

                logger.info("sets deleteAction");
                setAction(deleteToolItem, actionFactory.getDeleteAction());

                logger.info("sets helpAction");
                setAction(helpToolItem, actionFactory.getHelpAction());
            }

            // Sync the items' enabled state with the new controller's actions right away.
            refreshUI();
        } else {
            logger.error("controller == null");
        }
    }

    /**
     * Get the controller
     *
     * @return the controller of this view
     */
    @Override
    public IResourcesFilterController getController() {
        return controller;
    }
}

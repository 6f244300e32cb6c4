/*
 * Detail panel that shows the resource-stability settings of the task selected in the task manager
 * view. It registers with the global EventDispatcher when its UI is built and unregisters on
 * dispose. Selection events pass through getTask, which keeps only those from the task manager
 * view in this panel's own context. The first selected task becomes the new input, and refresh
 * turns that input into a model for the composite. A deletion clears the input. Before any task
 * arrives, the composite shows the default, inactive model.
 */
package com.teldenex.ui.task.resource.stability.details;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.task.resource.stability.details.model.DefaultResourceStabilityDetailModel;
import com.teldenex.ui.task.resource.stability.details.model.IResourceStabilityDetailModel;
import com.teldenex.ui.task.resource.stability.details.model.ResourceStabilityDetailModel;
import com.teldenex.ui.task.resource.stability.details.view.ResourceStabilityDetailComposite;

import java.util.LinkedList;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

public class ResourceStabilityDetailViewPanel extends ViewPanel<Task> implements GlobalEventListener {

    private static final Logger logger = Logger.getLogger(ResourceStabilityDetailViewPanel.class);

    /**
     * Used as the listener key at registration. It has the same value as the view id that getTask
     * accepts as a selection source.
     */
    private static final String ID = "com.teldenex.ui.task.panel.manager"; //$NON-NLS-1$

    /**
     * Null before createUserInterface and again after dispose, which is why refresh checks it
     * before use.
     */
    private ResourceStabilityDetailComposite component;

    private void register() {
        EventDispatcher.getInstance().registerListener(ID, this);
    }

    private void unregister() {
        EventDispatcher.getInstance().unregisterListener(this);
    }

    /**
     * Returns null unless every check passes: the source is a DisplayPart from the task manager
     * view, this panel has a DisplayPart, its context equals the event's context, and the target
     * is a non-empty LinkedList whose first element is a Task.
     */
    private Task getTask(final SelectionEvent event) {
        logger.info("objectSelected"); //$NON-NLS-1$

        if (event != null) {

            final Object o = event.getEventSource();
            if (o instanceof DisplayPart) {

                final DisplayPart dp = (DisplayPart) o;

                // only selections coming from the task manager view
                final String eventViewID = dp.getViewId();
                if (eventViewID != null && eventViewID.equals("com.teldenex.ui.task.panel.manager")) {

                    final Context eventContext = dp.getContext();

                    // verification of the context
                    final DisplayPart storedDP = this.getDisplayPart();
                    if (storedDP != null) {
                        final Context storedContext = storedDP.getContext();

                        // Selections from the same view in another context fall through to null,
                        // so a panel only follows its own context.
                        if (storedContext.equals(eventContext)) {

                            // return the first selected task
                            final Object oTarget = event.getTarget();
                            // Only the first element is used, so a multi-selection shows its first
                            // task.
                            if (oTarget instanceof LinkedList) {

                                final LinkedList list = (LinkedList) oTarget;
                                if (!list.isEmpty()) {
                                    final Object otask = list.getFirst();
                                    if (otask instanceof Task) {
                                        return (Task) otask;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected Composite createUserInterface(Composite composite, final int style) {
        component = new ResourceStabilityDetailComposite(composite, style);
        // The composite starts with the placeholder model, so its labels and disabled controls are
        // set before any selection arrives.
        final IResourceStabilityDetailModel defaultModel = new DefaultResourceStabilityDetailModel();
        component.setModel(defaultModel);

        // Registration happens only after component exists, so listener callbacks triggered by a
        // selection have a composite to update.
        register();
        return component;
    }

    @Override
    protected void dispose() {
        if (component != null) {
            component.dispose();
        }
        component = null;
        // Unregistering stops further selection events from reaching this panel after its
        // composite is gone.
        unregister();
    }

    @Override
    protected void refresh(Task input) {
        logger.info("refresh"); //$NON-NLS-1$
        IResourceStabilityDetailModel model;
        // A null input selects the default model, whose isEditable is false, so the controller
        // disables every editing control.
        if (input != null) {
            model = new ResourceStabilityDetailModel(input);
        }
        else {
            // model inactive
            model = new DefaultResourceStabilityDetailModel();
        }
        // Guards against a refresh that arrives after the composite has been disposed.
        if (component != null && !component.isDisposed()) {
            component.setModel(model);
        }
    }

    @Override
    public void objectCreated(CreationEvent event) {
    }

    @Override
    public void objectDeleted(DeletionEvent event) {
        // Any deletion event clears the input, whatever object was deleted.
        inputChanged(null);
    }

    @Override
    public void objectReplaced(ReplacementEvent event) {
    }

    @Override
    public void objectSelected(SelectionEvent event) {
        final Task task = getTask(event);
        // A selection that getTask rejects leaves the current input unchanged instead of clearing
        // it.
        if (task != null) {
            inputChanged(task);
        }
    }

    @Override
    public void objectUpdated(PropertyUpdateEvent event) {
    }

}

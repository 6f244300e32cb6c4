/*
 * Shows an editable description for one resource and follows the resource chosen in the resource
 * manager. createUserInterface builds a DescriptionComposite and registers with the
 * EventDispatcher for the tab folder and tree table view ids; dispose releases the composite and
 * unregisters. A selection in the tab folder of the same context hands the chosen resource to
 * inputChanged, and so does a description update from the tree table. refresh builds a description
 * model for the input and enables editing according to the rights manager.
 */
package com.teldenex.ui.resource.panel.details.description;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourcesList;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.richtexteditor.internal.model.DefaultDescriptionModel;
import com.teldenex.ui.richtexteditor.internal.model.DescriptableModel;
import com.teldenex.ui.richtexteditor.internal.model.IDescriptableModel;
import com.teldenex.ui.richtexteditor.internal.view.DescriptionComposite;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

/**
 * Class ResourceDescriptionViewPanel is an instance of view panel for a
 * resource description. This view panel displays an editable description for a
 * given resource.<p>
 *
 */
public class ResourceDescriptionViewPanel extends ViewPanel<Resource> implements GlobalEventListener {

    private static final Logger logger = Logger.getLogger(ResourceDescriptionViewPanel.class);

    public final static String ID = "com.teldenex.ui.resource.panel.details.description";

    /** Component used to display the description of the resource */
    private DescriptionComposite component;

    /**
     * Called from createUserInterface once the composite exists, and undone by unregister in
     * dispose.
     */
    private void register() {
	// resource selection
	EventDispatcher.getInstance().registerListener("com.teldenex.ui.resource.panel.manager.tabfolder", this);
	// description
	EventDispatcher.getInstance().registerListener("com.teldenex.ui.resource.panel.manager.treetable", this);
    }

    private void unregister() {
	EventDispatcher.getInstance().unregisterListener(this);
    }

    @Override
    protected Composite createUserInterface(Composite parent, int flags) {
	component = new DescriptionComposite(parent, flags);
	register();
	return component;
    }

    @Override
    protected void dispose() {
	component.dispose();
	component = null;
	unregister();
    }

    @Override
    protected void refresh(Resource input) {
	logger.info("refresh");

	IDescriptableModel model;
	// A null input fails the instanceof test and gets a DefaultDescriptionModel instead of one
	// bound to a resource.
	if (input instanceof Resource) {
	    model = new DescriptableModel(input);
	} else {
	    model = new DefaultDescriptionModel();
	}

	// A missing or disposed composite is skipped; editing is enabled only when the rights manager
	// allows edition actions for the input.
	if ((component != null) && !component.isDisposed()) {
	    // update the component
	    component.setModel(model);

	    boolean edition = RightsManager.isEditionActionsAllowed(input);

	    component.setEnabled(edition);
	}
    }

    @Override
    public void objectCreated(CreationEvent event) {
    }

    @Override
    public void objectDeleted(DeletionEvent event) {
    }

    @Override
    public void objectReplaced(ReplacementEvent event) {
    }

    @Override
    public void objectSelected(SelectionEvent event) {

	logger.info("objectSelected");

	if (event != null) {
	    Object source = event.getEventSource();
	    if ((source instanceof DisplayPart)) {
		DisplayPart part = (DisplayPart) source;

		String viewId = part.getViewId();
		// The source must be a DisplayPart from the tab folder. Only its context is compared with
		// this panel's display part, and a list without a resource leaves the current input
		// unchanged.
		if ((viewId != null) && viewId.equals("com.teldenex.ui.resource.panel.manager.tabfolder")) {
		    // only the context of the source part is checked
		    Context partContext = part.getContext();
		    DisplayPart displayPart = this.getDisplayPart();
		    if ((displayPart != null) && displayPart.getContext().equals(partContext)) {
			Object component = event.getTarget();
			if (component instanceof ResourcesList) {
			    Resource resource = ((ResourcesList) component).getResource();
			    if (resource != null) {
				inputChanged(resource);
			    }
			}
		    }
		}
	    }
	}
    }

    @Override
    public void objectUpdated(PropertyUpdateEvent event) {
	// Only changes to the description property reported by the tree table view trigger a reload,
	// so updates to other properties or from other views are ignored.
	if ((event != null)
		&& event.getViewId().equals("com.teldenex.ui.resource.panel.manager.treetable") && event.getProperty().equals("description")) {
	    Object source = event.getTarget();
	    if (source instanceof Resource) {
		inputChanged((Resource) source);
	    }
	}
    }
}

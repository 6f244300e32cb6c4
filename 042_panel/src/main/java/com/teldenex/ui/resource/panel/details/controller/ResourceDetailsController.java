/*
 * Keeps a resource details table in step with the resource set chosen in the resource manager and
 * with later changes to that set. The constructor registers the controller with the global
 * EventDispatcher. A tab folder selection in the table's own context loads the first resource set
 * of the selected list. Update and deletion events for the set currently shown rebuild or empty
 * the model. Each new model is stored and pushed to the view's table, and unregister detaches the
 * controller from the dispatcher once.
 */
package com.teldenex.ui.resource.panel.details.controller;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.views.resources.manager.IResourcesList;
import com.teldenex.ui.resource.panel.details.model.EmptyResourceDetailsModel;
import com.teldenex.ui.resource.panel.details.model.IResourceDetailsModel;
import com.teldenex.ui.resource.panel.details.model.ResourceDetailsModel;
import com.teldenex.ui.resource.panel.details.view.IResourceDetailsView;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class ResourceDetailsController is the controller of a resource details.<p>
 *
 */
public class ResourceDetailsController extends GlobalEventListenerAdapter implements IResourceDetailsController {

    private static final Logger logger = Logger.getLogger(ResourceDetailsController.class);

    private final IResourceDetailsView view;
    private IResourceDetailsModel model;

    /**
     * True while registered; unregister flips it, so the dispatcher is told only once even if
     * unregister is called again.
     */
    private boolean unregisterStatus = true;

    private boolean getUnregisterStatus() {
	return this.unregisterStatus;
    }

    private void setUnregisterStatus(boolean unregisterStatus) {
	this.unregisterStatus = unregisterStatus;
    }

    /**
     * Both tool bar and table are required; each missing piece is logged separately, so a view
     * lacking both logs two errors and returns false.
     */
    private boolean isValid() {
	boolean flag = true;
	if (this.view != null) {
	    if (this.view.getToolBar() == null) {
		logger.error("tool bar == null");
		flag = false;
	    }
	    if (this.view.getTable() == null) {
		logger.error("table == null");
		flag = false;
	    }
	} else {
	    logger.error("view == null");
	    flag = false;
	}
	return flag;
    }

    /**
     * Returns the first element that is a ResourceSet, skipping nulls and other types; for example
     * [null, "a", rs1, rs2] gives rs1, and a null or empty list gives null.
     */
    protected static ResourceSet getFirstResourceSet(List<?> list) {
	if (list != null) {
	    for (Object object : list) {
		if ((object != null) && (object instanceof ResourceSet)) {
		    return (ResourceSet) object;
		}
	    }
	}
	return null;
    }

    private void innerRefreshEvent(GlobalEvent event) {
	if (event != null) {
	    Object object = event.getTarget();
	    if ((object != null) && (object instanceof ResourceSet)) {
		ResourceSet resourceSet = (ResourceSet) object;
		IResourceDetailsModel model = getModel();
		// Only events about the set currently shown are handled, and nothing happens before a
		// model is set; a deleted set empties the details rather than rebuilding from it.
		if ((model != null) && resourceSet.equals(model.getResourceSet())) {
		    if (resourceSet.isDeleted()) {
			// reset the model
			setModel(new EmptyResourceDetailsModel());
		    } else {
			// reset the model
			setModel(new ResourceDetailsModel(resourceSet));
		    }
		}
	    }
	}
    }

    private Context getCurrentContext() {
	Context context = null;
	if (isValid()) {
	    // The context is looked up from the table widget, so an invalid view yields null and no
	    // selection context can match it.
	    context = SimulationManagerEditor.getCorrespondingContext(this.view.getTable());
	}
	return context;
    }

    public ResourceDetailsController(IResourceDetailsView view) {
	logger.info("creates a ResourceDetailsController");
	this.view = view;
	// registers event listener
	EventDispatcher.getInstance().registerListener(IResourcesList.class, this);
	// The tab folder view id delivers list selections to objectSelected; the ResourceSet key
	// delivers updates and deletions of sets.
	EventDispatcher.getInstance().registerListener("com.teldenex.ui.resource.panel.manager.tabfolder", this);
	EventDispatcher.getInstance().registerListener(ResourceSet.class, this);
    }

    // GlobalEventListener

    @Override
    public void objectCreated(CreationEvent event) {
    }

    @Override
    public void objectDeleted(DeletionEvent event) {
	innerRefreshEvent(event);
    }

    @Override
    public void objectSelected(SelectionEvent event) {
	if (event != null) {
	    String viewId = event.getViewId();
	    // Only selections from the tab folder whose context equals this table's context are
	    // handled; a list holding no resource set empties the details.
	    if ("com.teldenex.ui.resource.panel.manager.tabfolder".equals(viewId)) {
		Object source = event.getSource();
		if ((source != null) && (source instanceof Context)) {
		    Context context = (Context) source;
		    if (context.equals(getCurrentContext())) {
			Object object = event.getTarget();
			if ((object != null) && (object instanceof IResourcesList)) {
			    IResourcesList list = (IResourcesList) object;
			    List<?> l = list.getList();
			    ResourceSet resourceSet = getFirstResourceSet(l);
			    if (resourceSet != null) {
				// reset the model
				setModel(new ResourceDetailsModel(resourceSet));
			    } else {
				// reset the model
				setModel(new EmptyResourceDetailsModel());
			    }
			}
		    }
		}
	    }
	}
    }

    @Override
    public void objectUpdated(PropertyUpdateEvent event) {
	innerRefreshEvent(event);
    }

    // IResourceDetailsController

    @Override
    public void refreshUI() {
	if (isValid()) {
	    this.view.getToolBar().refreshUI();
	    this.view.getTable().refreshUI();
	}
    }

    @Override
    public void unregister() {
	if (getUnregisterStatus()) {
	    setUnregisterStatus(false);
	    // unregisters event listener
	    EventDispatcher.getInstance().unregisterListener(this);
	}
    }

    @Override
    public void setModel(IResourceDetailsModel model) {
	// The model is stored before the null check, so a null model replaces the previous one and
	// getModel then returns null, with only an error logged; a non-null model reaches the table
	// only when the view is valid.
	this.model = model;
	if (model != null) {
	    if (isValid()) {
		this.view.getTable().setModel(model);
	    }
	} else {
	    logger.error("model == null");
	}
    }

    @Override
    public IResourceDetailsModel getModel() {
	return this.model;
    }
}

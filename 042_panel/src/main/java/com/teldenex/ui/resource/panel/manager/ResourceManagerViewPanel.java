/*
 * Hosts a ResourceManager widget for a context. Each refresh gives the widget a fresh
 * MyResourcesModel built from the context, then selects that model's first root and broadcasts it
 * under the tab folder view id as a ResourcesList.
 */
package com.teldenex.ui.resource.panel.manager;

import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourcesList;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.resource.panel.manager.model.IResourceManagerModel;
import com.teldenex.ui.resource.panel.manager.model.MyResourcesModel;
import com.teldenex.ui.resource.panel.manager.view.ResourceManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

public class ResourceManagerViewPanel extends ViewPanel<Context> {
	private static final Logger logger = Logger.getLogger(ResourceManagerViewPanel.class);
	
	private ResourceManager manager;
	
	protected Composite createUserInterface(final Composite panel, final int style) {
		// The manager is assigned before inputChanged runs, because refresh and the selection
		// helpers all use it.
		manager = new ResourceManager(panel, style);
		inputChanged(getDisplayPart().getContext());
		return manager;
	}

	/**
	 * Selects the first root into the resource manager and propagates message
	 * @return the first resource selected (null if none)
	 */
	protected Resource setFirstRootSelection() {
		logger.info("setFirstRootSelection");
		IResourceManagerModel model = manager.getModel();
		if (model != null) {
			// The first root is returned even when it is null, but it is selected and broadcast
			// only when it is not null.
			Resource first = model.getFirstRoot();
			if (first != null) {
			    manager.setSelection(first);
			    EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.resource.panel.manager.tabfolder", getDisplayPart().getContext(), new ResourcesList(first)));
			}
			return first;
		} else 
			return null;
	}

	protected List<Resource> getRoots() {
		IResourceManagerModel model = manager.getModel();
		if (model != null)
			return model.getRoots();
		else 
			return null;
	}
		
	protected void dispose() {
		manager.dispose();
		manager = null;
	}

	// ---------------- Refresh
	@Override
	protected void refresh(Context context) {
		// A new model is built on every refresh rather than the old one being updated, so any
		// earlier selection is replaced by the first root.
		manager.setModel(new MyResourcesModel(context));
		setFirstRootSelection();
	}
}

/*
 * A view panel over a Context model that hosts a ResourcesFilter composite. createUserInterface
 * builds the composite and refreshes at once if the display part already has a context. Each
 * refresh gives the composite a new ResourcesFilterModel wrapping the context, then fires a global
 * synchronisation selection event tagged "resources_filter". dispose releases the composite.
 */
package com.teldenex.ui.resource.panel.navigator;

import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.resource.panel.navigator.model.ResourcesFilterModel;
import com.teldenex.ui.resource.panel.navigator.view.ResourcesFilter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ResourcesNavigatorViewPanel extends ViewPanel<Context> {

	public static final String ID = "com.teldenex.ui.resource.panel.navigator";

	private ResourcesFilter composite;

	protected Composite createUserInterface(Composite parent, int style) {
		composite = new ResourcesFilter(parent, SWT.NONE);
		Context context = getDisplayPart().getContext();
		if (context != null) {
			refresh(context);
		}
		return composite;
	}

	protected void dispose() {
		if(composite != null){
			composite.dispose();
		}
		composite = null;
	}

	// Called when the model changes
	@Override
	protected void refresh(Context model) {
		// Skips a disposed composite; refresh must not run before createUserInterface, since
		// composite is dereferenced unchecked.
		if(!composite.isDisposed()){
			composite.setModel(new ResourcesFilterModel(model));
			EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("resources_filter", model, PropertyType.SYNCHRONISATION.toString()));
		}
	}

}

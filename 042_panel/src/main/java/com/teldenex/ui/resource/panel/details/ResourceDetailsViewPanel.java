/*
 * Wraps a ResourceDetails composite as the panel's user interface, creating it on demand and
 * disposing it on dispose; refresh ignores its input.
 */
package com.teldenex.ui.resource.panel.details;

import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.resource.panel.details.view.ResourceDetails;

import org.eclipse.swt.widgets.Composite;

/**
 * Class ResourceDetailsViewPanel is the view panel of a resource details.<p>
 *
 */
public class ResourceDetailsViewPanel extends ViewPanel {

    private ResourceDetails panel;

    @Override
    protected Composite createUserInterface(Composite parent, int flags) {
	panel = new ResourceDetails(parent, flags);
	return panel;
    }

    @Override
    protected void refresh(Object input) {
	// nothing here
    }

    @Override
    protected void dispose() {
	if (panel != null) {
	    panel.dispose();
	}
	// Cleared so a second dispose finds null and skips disposing again.
	panel = null;
    }

}

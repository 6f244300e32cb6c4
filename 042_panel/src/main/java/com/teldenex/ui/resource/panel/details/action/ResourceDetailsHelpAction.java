package com.teldenex.ui.resource.panel.details.action;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

/**
 * Class ResourceDetailsHelpAction is the help action of a resource details.<p>
 *
 */
public class ResourceDetailsHelpAction extends Action {

    @Override
    public void run() {
	// Opens the help page registered for resource details in the workbench help system.
	PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.RESOURCE_DETAILS.get());

    }
}

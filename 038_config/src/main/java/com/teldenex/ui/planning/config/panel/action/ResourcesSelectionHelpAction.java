/*
 * Action labelled and tooltipped with the shared help message that, when run, opens the workbench
 * help resource for the resource-selection page.
 */
package com.teldenex.ui.planning.config.panel.action;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

public class ResourcesSelectionHelpAction extends Action {

    public ResourcesSelectionHelpAction() {
        super(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_HELP);
        setToolTipText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_HELP);
    }

    /**
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override
    public void run() {
        // display the help page
        PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.SELECT_RESOURCES.get());
    }
}

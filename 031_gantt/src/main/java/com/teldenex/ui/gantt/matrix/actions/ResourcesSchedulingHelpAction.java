/*
 * JFace action that, when run, opens the workbench help system at the scheduling-result help
 * resource.
 */
package com.teldenex.ui.gantt.matrix.actions;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.ui.gantt.General;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

public class ResourcesSchedulingHelpAction extends Action {

    private static final String LABEL = General.GANTT_HELP;

    // constructors
    // --------------------------------------------------------------------------------------------
    public ResourcesSchedulingHelpAction() {
        // Only the tooltip is set from the label; this constructor leaves the action's text unset.
        this.setToolTipText(LABEL);
    }

    // implements
    // ----------------------------------------------------------------------------------------
    @Override
    public void run() {
        // The resource path comes from the EHelpUrl entry, and PlatformUI.getWorkbench() needs a
        // running workbench.
        PlatformUI.getWorkbench().getHelpSystem()
                .displayHelpResource(EHelpUrl.SCHEDULING_RESULT.get());
    }
}

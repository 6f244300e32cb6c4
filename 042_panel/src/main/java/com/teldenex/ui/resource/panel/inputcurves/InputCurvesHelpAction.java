/*
 * Opens the input curves help page in the workbench help system, using the help URL that
 * EHelpUrl.INPUT_CURVES gives, when the action runs.
 */
package com.teldenex.ui.resource.panel.inputcurves;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

public class InputCurvesHelpAction extends Action {
    
    
    @Override
    public void run() {
        PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.INPUT_CURVES.get());
    }

}

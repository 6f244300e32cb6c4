/*
 * Opens the task dependencies page in the workbench help system, using the resource held by
 * EHelpUrl.TASK_DEPENDENCIES.
 */
package com.teldenex.ui.task.panel.links.action;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

public class TaskDependenciesHelpAction extends Action
{
    @Override
    public void run()
    {
        PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(
                EHelpUrl.TASK_DEPENDENCIES.get());
    }
}

/*
 * Operations on the Swing wbs gantt used from the SWT side. WbsGanttComposite calls setHelpAction
 * when it creates the gantt and UnReferences when it releases it.
 */
package com.teldenex.ui.gantt.wbs.view.interfaces;

import com.teldenex.ui.gantt.wbs.controller.interfaces.IWbsGanttListener;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGanttModel;

import org.eclipse.jface.action.Action;

/**
 * Interface permettant la communication entre 
 * le Composite SWT et le WbsGantt 
 */

public interface IWbsGantt {
    public void UnReferences();
    public void addListener(IWbsGanttListener l);
    public void setModel(IWbsGanttModel ganttModel);
    public void showErrorMessage(String errorMessage);
    public void setSelectedId(String id);
    public int showDialogMessage(String message, String resultValues);
    public void setHelpAction(Action action);
    public void repaintGantt();
}

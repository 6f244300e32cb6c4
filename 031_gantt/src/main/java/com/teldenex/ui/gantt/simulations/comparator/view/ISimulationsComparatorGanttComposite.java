/*
 * Contract for the SWT-side host of the comparator gantt: it forwards a model and a help action,
 * exposes the embedded gantt, switches secondary visibility and can be disposed.
 */
package com.teldenex.ui.gantt.simulations.comparator.view;

import com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel;

import org.eclipse.jface.action.Action;

public interface ISimulationsComparatorGanttComposite
{
    public abstract void setModel(ISimulationComparatorGanttModel iSimulationComparatorGanttModel);

    public abstract ISimulationsComparatorGantt getGantt();
    public abstract void setHelpAction(final Action hlpAction);
    public abstract void setSecondaryVisible(boolean variantsVisible);
    public abstract void dispose();
}

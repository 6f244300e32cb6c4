/*
 * Declares what a simulations-comparator gantt view must offer: taking the main model, the
 * category-filtered and simulation-filtered models, a gantt listener and a help action, switching
 * secondary visibility, and dropping its references when its host goes away.
 */
package com.teldenex.ui.gantt.simulations.comparator.view;

import com.teldenex.ui.gantt.simulations.comparator.controller.ISimulationsComparatorGanttListener;
import com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel;

import org.eclipse.jface.action.Action;

public interface ISimulationsComparatorGantt
{
    public abstract void removeReferences();

    public abstract void setModel(ISimulationComparatorGanttModel iSimulationComparatorGanttModel);

    public abstract void setGanttListener(ISimulationsComparatorGanttListener iSimulationsComparatorGanttListener);
    public abstract void setHelpAction(final Action hlpAction);
    public abstract void setCategoriesFilteredModel(ISimulationComparatorGanttModel iSimulationGanttModel);
    public abstract void setSimulationsFilteredModel(ISimulationComparatorGanttModel iSimulationGanttModel);
    public abstract void setSecondaryVisible(boolean variantsVisible);
}

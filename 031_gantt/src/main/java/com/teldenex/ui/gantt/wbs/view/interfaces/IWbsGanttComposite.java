package com.teldenex.ui.gantt.wbs.view.interfaces;

/**
 * Interface permettant la communication entre 
 * l'onglet/vue wbs gantt et son composite
 * 
 */
public interface IWbsGanttComposite {
    /**
     * Null until the Swing component is created, and null again after unReferences.
     */
    public IWbsGantt getFlexgantt();
}

package com.teldenex.ui.gantt.curves.view;

/**
 * Main facade for the Curves Gantt UI component.
 * <p>
 * The main implementation for this interface is
 * {@link CurvesGanttComposite}.
 * <p>
 */
public interface ICurvesGanttComposite {
    /**
     * Returns the gantt used by the composite.
     */
    public ICurvesGantt getCurvesGantt();
   

}

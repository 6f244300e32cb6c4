package com.teldenex.ui.gantt.activities.view;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.global.model.interfaces.IGantt;

/**
 * {@link IGantt} interface wrapper which can encapsulate an {@link IGantt} and
 * integrate its features inside RCP view layer.
 * 
 */
public interface IActivitiesGanttView {

    /**
     * Do the selection.
     * 
     * @param object
     *            which gives selection
     */
    void select(Object object);

    /**
     * The gantt linked with the current view.
     * 
     * @return gantt
     */
    IGantt getGantt();

    /**
     * Gets the object representing the task who has the focus in the gantt, if
     * any.
     * 
     * @return task selected inside the Gantt view
     */
    Task getSelectedTask();

    /**
     * Redraws the linked Gantt. Implementations may do nothing when no Gantt is linked.
     */
    public void repaintGantt();

}

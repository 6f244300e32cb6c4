package com.teldenex.biz.model.task;

import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.biz.util.FictitiousTaskPosition;

/**
 * Tâche fictive qui permet de retenir des associations entre des tâches qui sont à l'extérieur d'un groupe.
 */
public interface IFictitiousTask extends ModelUniqueTask {

    /**
     * Task container this fictitious task belongs to.
     */
    public ModelTaskContainer getContainer();

    /**
     * Where this task sits relative to its container.
     */
    public FictitiousTaskPosition getPosition();
}

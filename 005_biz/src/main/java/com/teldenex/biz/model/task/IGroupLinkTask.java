package com.teldenex.biz.model.task;

import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.biz.task.ModelUniqueTask;

/**
 * Cette interface représente une tâche groupLink.
 * L'ensemble des groupLink permettent de réaliser la liaison entre les tâches au sein d'un groupe uniquement
 * et de l'extérieur d'un groupe.
 */
public interface IGroupLinkTask extends ModelUniqueTask {

    /**
     * Container whose links this group-link task carries.
     */
    public ModelTaskContainer getContainer();
}

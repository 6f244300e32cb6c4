package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

/**
 * Links a static coefficient to tasks. Task also has addCoefficient and removeCoefficient, so the
 * link is reachable from both sides.
 */
public interface TaskCoefficient extends StaticCoefficient {
    
    /**
     * @return la liste des tâches associées
     */
    public Set<Task> getTasks();
    
    /**
     * ajoute la tâche passée en paramètres à la liste des tâches associées au coefficient courant
     * @param task la tâche à ajouter
     */
    public void addTask(Task task) throws ServiceException;
    
    /**
     * retire la tâche passée en paramètres à la liste des tâches associées au coefficient courant
     * @param task la tâche à retirer
     */
    public void removeTask(Task task) throws ServiceException;

    /**
     * Narrows clone to TaskCoefficient.
     */
    @Override
    public TaskCoefficient clone();
}

package com.teldenex.services.facade;

import com.teldenex.services.facade.filter.ResourceFilter;
import com.teldenex.services.facade.filter.TaskFilter;

import java.util.Set;

/** Permet de représenter une catégorie mélangée. */
public interface Category extends AbstractCategory, TaskFilter, ResourceFilter {
    /** Renvoie l'ensemble des tâches associées à cette catégorie. */
    public Set<UniqueTask> getTasks();

    /** Renvoie l'ensemble des ensembles de ressources associés à cette catégorie. */
    public Set<ResourceSet> getResources();
}

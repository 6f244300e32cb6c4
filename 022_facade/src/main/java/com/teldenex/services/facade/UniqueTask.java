package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

import org.joda.time.Duration;

/**
 * Task subtype that adds categories, a remaining duration and a validation level.
 */
public interface UniqueTask extends Task {

    /**
     * Renvoie l'ensemble des catégories associées à la tâche
     * 
     * @return l'ensemble des catégories
     */
    public Set<Category> getCategories();

    /**
     * Ajoute une catégorie à cette tâche
     * 
     * @param category
     *            la catégorie à ajouter
     */
    public void addCategory(Category category) throws ServiceException;

    /**
     * Retire une catégorie de la tâche
     * 
     * @param category
     *            la catégorie à retirer
     */
    public void removeCategory(Category category) throws ServiceException;

    /**
     * Renvoie la durée restante au calcul de l'ordonnanceur
     * 
     * @return la durée
     */
    public Duration getRemainingDuration();

    /**
     * Validation level is a plain int. UserRole exposes an int of the same name.
     */
    public int getValidationLevel();
}

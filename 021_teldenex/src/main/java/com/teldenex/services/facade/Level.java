package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

/**
 * Facade d'acces aux donnees metier d'un niveau de competence.
 * Un niveau represente le niveau d'acquisition de competence
 * d'une ressource pour un domaine donne, et peut etre exprime
 * selon des unites differentes (ex:en degre, en annees, en pourcentage)
 */
public interface Level {

    String getId();

    String getName();

    String getDescription();

    /**
     * The name and description setters declare no exception, unlike delete.
     */
    void setName(String name);

    void setDescription(String description);

    /**
     * Test this before calling delete, which removes the level from its SkillLevelSet.
     */
    boolean isDeletable();

    /**
     * Supprime ce niveau de son jeu de niveaux.
     */
    Set<String> delete() throws ServiceException;

    /**
     * Retourne le coeficient d'efficacite associe a ce niveau.
     * Il influence la performance finale d'une ressource
     * affectee a un travail.
     */
    double getEfficiency();

    /**
     * Affecte le coeficient d'efficacite associe à ce niveau.
     * Il influence la performance finale d'une ressource
     * affectee à un travail
     */
    void setEfficiency(double efficiency);

    /**
     * Retourne le jeu de niveaux auquel ce niveau d'efficacite est associe
     */
    SkillLevelSet getLevelSet();
}

package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

/**
 * One entry of a SkillLevelSet, carrying its own efficiency. Check isDeletable before calling
 * delete; delete also drops the level's hierarchical links and returns the ids of updated
 * entities.
 */
public interface Level {

    /** Renvoie l'identifiant. */
    public String getId();

    /** Renvoie le nom du niveau. */
    public String getName();

    /** Renvoie la description du niveau. */
    public String getDescription();

    /** Modifie le nom du niveau. */
    public void setName(String name) throws ServiceException;

    /** Modifie la description du niveau. */
    public void setDescription(String description) throws ServiceException;

    /** Est-ce que l'on peut supprimer ce niveau. */
    public boolean isDeletable();

    /** Suppression du niveau et des liens hiérarchiques associés avec les autres objets. */
    public Set<String> delete() throws ServiceException;

    /** Renvoie l'efficacité associée à ce niveau. */
    public double getEfficiency();

    /** Modifie l'efficacité associée à ce niveau. */
    public void setEfficiency(double efficiency) throws ServiceException;

    /** Renvoie l'ensemble de niveaux associé à cet niveau. */
    public SkillLevelSet getLevelSet();

}

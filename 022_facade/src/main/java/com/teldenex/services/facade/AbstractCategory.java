package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;
import java.util.Set;

/**
 * Permet de représenter une catégorie (tâchée ou non). Il sera possible par la suite d'attribuer
 * n'importe quelle caractéristique à ces catégories. Elles seront notamment utilisées comme
 * filtres d'association de dépendances.
 */
public interface AbstractCategory {
    /** Renvoie l'identifiant. */
    public String getId();

    /** Renvoie le nom. */
    public String getName();

    /** Modifie le nom. */
    public void setName(String name) throws ServiceException;

    /** Renvoie la liste des catégories filles. */
    public List<AbstractCategory> getChildren();

    /** Renvoie la catégorie parente. */
    public AbstractCategory getParent();

    /** Assigne une catégorie parente. */
    public void setParent(AbstractCategory parent) throws ServiceException;

    /** Additionne une catégorie fille. */
    public void addChild(AbstractCategory category) throws ServiceException;

    /** Retire une catégorie fille. */
    public void removeChild(AbstractCategory category) throws ServiceException;

    /**
     * Suppression de cette catégorie. La hiérarchie de filles de cette catégorie est préservée.
     * 
     * @return Les identifiants des entités qui ont été modifiées pour supporter cette suppression
     */
    public Set<String> delete() throws ServiceException;

    /**
     * Est-ce que cette catégorie est l'ascendant de la catégorie spécifié ?
     * 
     * <p>
     * Une catégorie est considérée comme ancêtre d'elle-même.
     * </p>
     */
    public boolean isAncestorOf(AbstractCategory category);

    /** Est-ce que le système accepterait la catégorie enfant sous la catégorie parente ? */
    public boolean isChildAllowed(AbstractCategory parent, AbstractCategory child);

    /** Insère une catégorie fille à la position spécifié. */
    public void insertChildAt(AbstractCategory child, int index) throws ServiceException;

    /** Est-ce que cette catégorie est utilisée par des tâches ou des ressources ? */
    public boolean isUsed();

    /** Renvoie le paradigme attaché. */
    public Context getContext();
}

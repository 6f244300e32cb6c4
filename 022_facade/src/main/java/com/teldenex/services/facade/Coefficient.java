package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;
import java.util.Set;

/**
 * Interface générique plombant tous les coefficients à des modèles de base.
 */
public interface Coefficient {
    /** Renvoie l'identifiant. */
    public String getId();

    /** Renvoie le nom. */
    public String getName();

    /** Renvoie la liste des coefficients fils. */
    public List<Coefficient> getChildren();

    /** Renvoie la parente de ce coefficient. */
    public Coefficient getParent();

    /** Modifie le nom. */
    public void setName(String name) throws ServiceException;

    /** Assigne une catégorie parente. */
    public void setParent(Coefficient parent) throws ServiceException;

    /** Ajoute un coefficient fils à ce coefficient. */
    public void addChild(Coefficient coefficient) throws ServiceException;

    /** Retire un coefficient fils. */
    public void removeChild(Coefficient coefficient) throws ServiceException;

    /** Insère un coefficient fils à la position spécifiée. */
    public void insertChildAt(Coefficient coefficient, int index) throws ServiceException;

    /**
     * Suppression de ce coefficient. La hiérarchie de filles de cette ressource est préservée.
     * 
     * @return L'identifiant de toutes les entités qui ont été mises à jour pour supporter cette
     *         suppression
     */
    public Set<String> delete() throws ServiceException;

    /**
     * Est-ce que ce coefficient est l'ascendant du coefficient spécifié ?
     * 
     * <p>
     * Un coenfficient est considéré comme ancêtre d'elle-même.
     * </p>
     */
    public boolean isAncestorOf(Coefficient aCoefficient);

    /**
     * Effectue une copie l'instance de ce coefficient, sans les liens hiérarchiques.
     * 
     * <p>
     * Le clonage s'effectue sous le même contexte, et le nom est préservé. Car ce dernier est
     * garanti unique.
     * </p>
     */
    public Coefficient clone();

    /** Est-ce que cette catégorie est utilisée par des tâches ou des coefficients ? */
    public boolean isUsed();

    /** Renvoie le paradigme attaché. */
    public Context getContext();
}

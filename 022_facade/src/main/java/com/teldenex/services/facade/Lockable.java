package com.teldenex.services.facade;

import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.exception.user.LockException;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * Cet objet est verrouillable par un utilisateur.
 * 
 * <p>
 * Cette fonctionnalité permet d'associer à un projet un utilisateur propriétaire. Celui-ci valide
 * l'état d'un planning à un instant donné. Par ce procéder à un scheduling ne peut modifier le
 * verrouillage d'un contexte. Les contextes verrouillés anciennement sont préservés si non
 * nécessaires.
 * </p>
 * 
 * <p>
 * Le verrou a plusieurs autres fonctions complémentaires:
 * </p>
 * <ul>
 * <li>Cette fonctionnalité sert à contrôler le lancement des jobs références aux données de
 * progression.</li>
 * <li>Seul le "locker" peut déverrouiller le contexte. Seul lui peut supprimer des données de
 * progression.</li>
 * </ul>
 */
public interface Lockable {
    /**
     * Verrouille cet objet pour l'utilisateur en cours.
     * 
     * <p>
     * La méthode ne sera pas mis en oeuvre si l'objet est déjà verrouillé.
     * </p>
     * 
     * <p>
     * Le verrouillage de l'objet ne peut se faire que si l'objet n'est connecté ni à une maquette
     * (côté fils), ni à une instance de work (côté parent). En alimentant les refs
     * bidirectionnelles on ne se mord pas les doigts...
     * </p>
     *
     * <p>
     * Les données de progression et de vue sont automatiquement supprimées avant verrouillage !!
     * </p>
     *
     */
    public void lock() throws ServiceException, LockException, SynchronizationException;

    /**
     * Déverrouille cet objet.
     * 
     * <p>
     * L'opération n'est possible que si l'utilisateur n'est pas propriétaire du verrou.
     * </p>
     * 
     * <p>
     * Par ailleurs les clones associés à cet objet sont automatiquement supprimés.
     * </p>
     * 
     * <p>
     * La méthode rappelle bien entendu supprime les ressources associées à l'instance universelle.
     * </p>
     */
    public void unlock() throws ServiceException, LockException, SynchronizationException;

    /**
     * Renvoie le verrou.
     * 
     * @return <code>null</code> si l'objet n'est pas verrouillée.
     */
    public Lock getLock() throws SynchronizationException;
}

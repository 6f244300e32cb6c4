package com.teldenex.services.facade;

import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.exception.user.LockException;
import com.teldenex.commons.job.Job;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.List;
import java.util.Set;

/**
 * A node in a tree of contexts, with one parent and an ordered list of children. Almost every tree
 * operation here declares SynchronizationException, so callers must handle it even on plain reads.
 */
public interface AbstractContext {

    String getId();

    String getName();

    void setName(String name) throws ServiceException;

    AbstractContext getParent() throws SynchronizationException;

    /**
     * Unlike the other tree reads, listing children can also fail with LockException.
     */
    List<AbstractContext> getChildren() throws LockException, SynchronizationException;

    /**
     * Associe l'objet spécifié à cet objet en tant qu'enfant.
     */
    void addChild(AbstractContext child) throws ServiceException, SynchronizationException;

    /**
     * Counterpart of addChild. Both can fail with ServiceException as well as
     * SynchronizationException.
     */
    void removeChild(AbstractContext child) throws ServiceException, SynchronizationException;

    /**
     * Supprime l'objet courant ainsi que tous les objets associés via la composition.
     *
     * @return l'ensemble des identifiants des objets supprimes en mode cascade
     */
    Set<String> delete() throws ServiceException, SynchronizationException;

    /**
     * Retourne la tache de suppression, pour le suivi de progression
     */
    Job<Set<String>> getDeletionJob() throws SynchronizationException;

    /**
     * Retourne vrai si l'objet AbstractContext passe en parametre
     * a cet objet en parent.
     */
    boolean isAncestorOf(AbstractContext child) throws SynchronizationException;

    /**
     * Insere l'objet spécifié comme enfant de cet objet,
     * a la position ordinale donnee dans la liste des enfants
     */
    void insertChildAt(AbstractContext child, int index) throws ServiceException, SynchronizationException;

    String getDescription();

    void setDescription(String description) throws ServiceException;

    /**
     * Retourne le nom unique du modèle
     * associé à cet objet.
     */
    String getModel();

    /**
     * Affecte une valeur au nom du modèle
     * associe a cet objet
     */
    void setModel(String model);

    boolean isLastSibling() throws SynchronizationException;

    /**
     * Refreshing can fail on storage (StorageException) as well as on synchronization.
     */
    void refresh() throws SynchronizationException, StorageException;

}

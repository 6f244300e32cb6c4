package com.teldenex.services.facade;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.exception.user.LockException;
import com.teldenex.commons.job.Job;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.List;
import java.util.Set;

/**
 * Node of the project tree, shared by folders and contexts. Lock rules come from Lockable: only
 * the locker may unlock the object or remove its progress data, and locking wipes progress and
 * view data first.
 */
public interface AbstractContext extends Lockable,Moderated{

    public String getId();

    public String getName();

    public void setName(String name) throws ServiceException;

    public AbstractContext getParent() throws SynchronizationException;

    /**
     * The only read on this interface that may also throw LockException.
     */
    public List<AbstractContext> getChildren() throws LockException, SynchronizationException;

    /**
     * Under a ContextFolder, the child must not be a plain task.
     */
    public void addChild(AbstractContext context) throws ServiceException,
            SynchronizationException;

    public void removeChild(AbstractContext context) throws ServiceException,
            SynchronizationException;

    public Set<String> delete() throws ServiceException, SynchronizationException;

    /**
     * Job form of delete; it yields the same set of entity ids that delete returns.
     */
    public Job<Set<String>> getDeletionJob() throws SynchronizationException;

    public boolean isAncestorOf(AbstractContext context) throws SynchronizationException;

    public void insertChildAt(AbstractContext context, int index) throws ServiceException,
            SynchronizationException;

    /** Description manuelle du contexte. */
    public String getDescription();

    /** Modifie la description manuelle du cntexte. */
    public void setDescription(String description) throws ServiceException;

    /** Estampille associé au contenu du contexte. */
    public String getModel();

    /** Modifie l'estampille associé au contenu du contexte. */
    public void setModel(String timestamp);

    /** Renvoie le niveau de droits de l'utilisateur courant sur ce contexte. */
    public Rights getUserRights();

    /**
     * Renvoie la dernière action enregistrée pour un utilisateur (action, utilisateur). Cette
     * dernière est volontairement lazy, afin de ne pas gâcher des IO pour rien...
     *
     * @return null si aucune action n'a été enregistrée pour ce type d'action pour ce tuple
     *         dans ce contexte. A noter que si l'utilisateur est null, c'est que l'utilisateur
     *         entamant l'action a été effacé du système.
     */
    public RecordedAction getLastRecordedAction(UserAction type) throws SynchronizationException;

    /** Est-ce que ce projet est le dernier projet de son conteneur ? */
    public boolean isLastSibling() throws SynchronizationException;

    /** Refresh le projet. */
    public void refresh() throws SynchronizationException, StorageException;
}

package com.teldenex.services.facade;

import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.DateTime;

/**
 * Facade servant à généraliser sous un même service les classes services persistantes.
 * 
 * <p>
 * Les base contextes sont limités à des dossiers implémentant <code>Context</code>.
 * </p>
 */
public interface BaseContext extends ContextFolder {
    /** Renvoie le contexte attaché. */
    public Context getContext();

    /** Modifie le contexte attaché. */
    public void setContext(Context context) throws ServiceException, SynchronizationException;

    /** Renvoie le contandard persistant. */
    public Context getContent();

    /**
     * Assigne un contenu persistant à ce conteneur de base.
     *
     * <p>
     * L'assignation d'un contexte à ce BaseContext supprimera toutes les associations de
     * progression !!! Par ailleurs les données de tracking seront annulées.
     * </p>
     */
    public void setContent(Context context)
            throws StorageException, ValidationException, SynchronizationException;

    /** Renvoie la date associée au conteneur. */
    public DateTime getDate();

    /**
     * Modifie le date associée au conteneur. Par ailleurs, supprime et crée des nouvelles associations
     * de progressions vers le contexte indiqué !
     */
    public void setDate(DateTime date) throws StorageException, ValidationException;

    /** Renvoie la date finale de la zone à notifier. */
    public DateTime getEndDate();
}

package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.DateMidnight;

/**
 * Permet de définir une progression de jalon. Ces objets ne sont pas modifiables depuis le
 * service.
 */
public interface MilestoneProgress extends TaskProgress {

    /** Renvoie la tâche milestone parente de cette progression. */
    public Milestone getTask();

    /** Renvoie la date associée à cet objet. */
    public DateMidnight getDate();

    /** Modifie la date associée à cet objet. */
    public void setDate(DateMidnight date) throws StorageException;
}

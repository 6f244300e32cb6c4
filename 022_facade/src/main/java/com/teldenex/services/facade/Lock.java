package com.teldenex.services.facade;

import org.joda.time.DateTime;

/**
 * Returned by Lockable.getLock, which gives null when the object is unlocked.
 */
public interface Lock {

    /** Renvoie l'identifiant du verrou. */
    public String getId();

    /** Renvoie l'utilisateur associé au verrou. */
    public User getUser();

    /** Renvoie la date d'initialisation du verrou. */
    public DateTime getDate();
}

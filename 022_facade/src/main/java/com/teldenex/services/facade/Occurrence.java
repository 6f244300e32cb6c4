package com.teldenex.services.facade;

import org.joda.time.Interval;

/**
 * Les occurrences permettent à un contexte de fournir la représentation d'une période où une
 * entité arbore un état particulier.
 * 
 * <p>
 * Les occurrences sont uniques pour une paire parente-période. Si un ensemble de progressions sont
 * codés dans une occurrence, elles formeront une progression unique associée à celle-ci.
 * </p>
 */
public interface Occurrence {
    /** Renvoie l'id associé à l'occurrence. */
    public String getId();

    /** Renvoie la période associé à cette occurrence. */
    public Interval getInterval();

    /** Renvoie le parent de cette occurrence. */
    public RecurrentTask getRecurrentTask();
}

package com.teldenex.services.facade;

import java.util.Set;

import org.joda.time.Duration;

/** Permet de définir les jalons. */
public interface Milestone extends UniqueTask {
    /** Renvoie la duration du jalon. */
    public Duration getDuration();

    /** Renvoie l'ensemble des progressions milestones associé à cet objet. */
    public Set<MilestoneProgress> getProgressions();
}

package com.teldenex.services.core.scope;

/**
 * Stratégie de resolution des références hors contexte
 *
 */
public enum ScopeStrategy {
    /**
     * La référence est choisie par correspondance de référence.
     */
    REFERENCE,
    /**
     * La référence est choisie par correspondance de nom.
     */
    NAME;
}

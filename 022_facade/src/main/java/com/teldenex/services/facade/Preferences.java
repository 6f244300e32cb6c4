package com.teldenex.services.facade;

import java.util.Set;

/**
 * Représente un ensemble de preferences utilisateurs.
 */
public interface Preferences {

    /**
     * Retourne la valeur de la preference associée à la cle
     * spécifiée.
     */
    String getPreferenceValue(String key);

    /**
     * Retourne l'ensemble des identifiants des preferences
     * initialisees.
     */
    Set<String> getPreferences();

    /**
     * Affecte une valeur à la cle spécifiee.
     */
    void setPreference(String key, String value);

}

package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.StorageException;

import java.util.Set;

/**
 * Facade élémentaire exposant une interface de stockage dynamique.
 */
public interface DynFieldContainer {
    /** Renvoie la chaîne référencée par le nom entré. */
    public String getFieldValue(String name);

    /** Modifie la clé de stockage du champ dynamique. */
    public void setFieldValue(String name, String value) throws StorageException;

    /** Retire un champ dynamique. */
    public void removeFieldValue(String name) throws StorageException;

    /** Renvoie l'ensemble des champs internes à ce container. */
    public Set<String> getInternalFields();
}

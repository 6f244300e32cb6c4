package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.StorageException;

/**
 * Facade représentant un document.
 * 
 * <p>
 * Les documents sont utilisées afin d'associer des fichiers bruts au sein de la
 * planification. Le document peut soit contenir ce fichier, soit y être relié par son nom.
 * </p>
 */
public interface Document {
    /** Renvoie l'identifiant unique du document. */
    public String getId();

    /** Renvoie le nom du document. */
    public String getName();

    /**
     * Modifie le nom du document.
     * 
     * <p>
     * Cette méthode ne devrait pas priser les droits en ecriture du user.
     * </p>
     */
    public void setName(String name) throws StorageException;
}

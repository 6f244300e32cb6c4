package com.teldenex.services.facade;

/**
 * Interface regroupant l'ensemble des rôles générés à partir des ressources.
 * 
 * <p>
 * Lors de la création d'une ressource, toute hiérarchie de rôles (un à deux niveau) est générée.
 * Le nom, la durée taciturne, ainsi que l'efficacité de tous ces rôles sont paramétrés à partir de
 * la ressource associée.
 * </p>
 */
public interface InnerRole extends Role {

    /** Renvoie la ressource parente. */
    public ResourceSet getResource();
}

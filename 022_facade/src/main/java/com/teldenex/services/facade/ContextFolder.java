package com.teldenex.services.facade;

/**
 * Interface utilisée dans la hiérarchie des projets.
 * 
 * <p>
 * Contrainte de design:
 * </p>
 * <ul>
 * <li>Le fils d'un dossier de projet ne peut pas être une simple tâche</li>
 * </ul>
 */
public interface ContextFolder extends AbstractContext {}

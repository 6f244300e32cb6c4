package com.teldenex.services.facade;

/**
 * Rôle attendu / attribué.
 * Equivalent à une compétence permettant de faire le lien entre une compétence sélectionné
 * dans un profil d'un requirement, et une compétence avec précision indiqué dans le profil
 * d'un ressource.
 */
public interface Role extends SimpleSkill {

    /**
     * The required quantity depends on the task passed, so a role has no single fixed quantity.
     */
    double getRequiredQuantity(SingleTask task);
}

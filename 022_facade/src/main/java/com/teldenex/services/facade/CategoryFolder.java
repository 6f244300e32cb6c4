package com.teldenex.services.facade;

/**
 * Facade utilisée pour représenter un dossier de catégorie.
 * 
 * <p>
 * Ces dossiers permettent de lever les ambiguïtés grâce à ce qui suit:
 * </p>
 * <ul>
 * <li>Un dossier n'a pas de filles</li>
 * <li>Un dossier a un et un seul parent</li>
 * <li>Un dossier ne peut être associé directement aux tâches ou aux ressources.</li>
 * </ul>
 */
public interface CategoryFolder extends AbstractCategory {}

package com.teldenex.services.facade;

/**
 * Facade permettant de représenter un dossier de coefficients.
 */
public interface CoefficientFolder extends Coefficient {
    /** Copie l'instance de ce dossier. */
    public CoefficientFolder clone();
}

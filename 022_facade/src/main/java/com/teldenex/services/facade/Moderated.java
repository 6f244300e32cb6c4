package com.teldenex.services.facade;

/**
 * Cette facette indique qu'un objet peut être synchronisé au travers d'une maquette.
 * 
 * <p>
 * Pour cela il doit exister un lien entre l'objet et son maître. L'objet en question doit pouvoir
 * être cloné par la core sans problème de classe. Via la facade seule les objets clones
 * reconductrices des liens actuels.
 * </p>
 */
public interface Moderated {}

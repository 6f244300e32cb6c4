package com.teldenex.services.facade;

/**
 * Définit l'ensemble des solutions renvoyées pour un optimal planning.
 */
public interface OmniPlanner extends MultiPlanner {
    /**
     * Renvoie le nombre de solutions disponibles. Le compte s'effectue au fur et à mesure de
     * l'exploration de l'arbre des solutions.
     * 
     * <p>
     * La valeur n'est valide que si le schedule n'est pas encore terminé.
     * </p>
     */
    public int getComputedSolutions();

    /** Est-ce que le calcul de planning est terminé ? */
    public boolean isOver();
}

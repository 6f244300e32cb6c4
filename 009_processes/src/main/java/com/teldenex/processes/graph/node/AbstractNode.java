package com.teldenex.processes.graph.node;

/**
 * Classe abstraite qui représente un noeud dans le digraphe pour la
 * réorganisation des ressources en fonction d'un objectif choisi
 */
public abstract class AbstractNode {

    /**
     * Accéder aux dates au plus tôt
     * @return date au plus tôt
     */
    public abstract long getEarliestStartDate();

    /**
     * Accéder aux dates au plus tard
     * @return date au plus tard
     */
    public abstract long getLatestStartDate();

    /**
     * Accéder aux dates au plus tôt
     * @return date au plus tôt
     */
    public abstract long getEarliestEndDate();

    /**
     * Accéder aux dates au plus tard
     * @return date au plus tard
     */
    public abstract long getLatestEndDate();

    /**
     * Accéder au nombre total de successeurs directs
     * @return le nombre total de successeurs directs
     */
    public abstract int getDirectSuccessorTotal();

    /**
     * Accéder au nombre total de prédécesseurs directs
     * @return le nombre total de prédécesseurs directs
     */
    public abstract int getDirectPredecessorTotal();

    /**
     * Accéder à la fin de contrainte
     * @return fin de contrainte
     */
    public abstract long getConstraintEndDate();

}

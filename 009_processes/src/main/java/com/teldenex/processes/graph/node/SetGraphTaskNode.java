package com.teldenex.processes.graph.node;

import java.util.ArrayList;

/**
 * Ensemble de la liste de noeuds du digraphe
 */
public class SetGraphTaskNode extends ArrayList<NodeTask> {

    /**
     * Classe SetGraphTaskNode
     */
    public SetGraphTaskNode() {
        super();
    }

    /**
     * Classe SetGraphTaskNode
     * @param initialCapacity : capacité initiale
     */
    public SetGraphTaskNode(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Terminate la classe SetGraphTaskNode
     */
    public void terminate() {
        // Nodes are terminated but left in the list; a null element would throw
        // NullPointerException.
        NodeList elem = null;
        int size = size();
        for (int i = 0; i < size; i++) {
            elem = get(i);
            // Terminate l'élément
            elem.terminate();
            elem = null;
        }
    }

    /**
     * Accéder à un noeud
     * @param index : indice du noeud
     * @return le noeud
     */
    public AbstractNode getNode(int index) {
        // Returns the node typed as AbstractNode; an index out of range throws
        // IndexOutOfBoundsException.
        return super.get(index);
    }

    /**
     * Ajout d'un élément donnée à une position spécifique
     * @param pos : position de l'objet dans la liste
     * @param element : élément à ajouter
     */
    @Override
    public void add(int pos, NodeTask element) {
        super.add(pos, element);
    }

    /**
     * Supprimer tous les éléments
     */
    @Override
    public void clear() {
        // Terminate tous les noeuds
        terminate();
        // Supprimer tous les éléments de la liste
        super.clear();
    }

    /**
     * Taille de la liste
     * @return la taille de la liste
     */
    @Override
    public int size() {
        return super.size();
    }

}

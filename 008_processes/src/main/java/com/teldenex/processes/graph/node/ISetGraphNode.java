package com.teldenex.processes.graph.node;

/**
 * .
 * La classe ISetGraphNode un ensemble de taches du graphe.
 * 
 */
public interface ISetGraphNode {

  /**
   * Retourner le sommet de la tache.
   * @return le sommet de la tache.
   **/
  public IProcessNode get(int index);

  /**
   * Ajouter un sommet à l'ensemble des taches du graphe.
   **/
  public void add(int index, IProcessNode elem);
  
  /**
   * Retourne la taille de la liste.
   * @return la taille de la liste.
   */
  public int size();
  
  /**
   * Réinitialiser les données.
   **/
  public void clear();

  /**
   * Etendre la capacité de l'ensemble
   * @param minCapacity capacité minimale
   */
  public void ensureCapacity(int minCapacity);
    
  
  
  
}

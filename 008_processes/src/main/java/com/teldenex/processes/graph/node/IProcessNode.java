package com.teldenex.processes.graph.node;

import com.teldenex.processes.constants.ColorGraphNode;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.date.DateTask;

import java.util.List;

/**
 * .
 * La classe IProcessNode represente une tache dans le reseau PERT.
 */
public interface IProcessNode {

  /**
   * Retour la valeur de la date de debut au plus tot.
   * 
   * @return la valeur de la date de debut au plus tot.
   **/
  public long getEarliestStartDate();

  /**
   * Retour la valeur de la date de debut au plus tard.
   * 
   * @return la valeur de la date de debut au plus tard
   **/
  public long getLatestStartDate();

  /**
   * Retour la valeur de la date de fin au plus tot.
   * 
   * @return la valeur de la date de fin au plus tot.
   **/
  public long getEarliestEndDate();

  /**
   * Retour la valeur de la date de 
   * fin au plus tard.
   * 
   * @return la valeur de la date de 
   * fin au plus tard.
   * 
   **/
  public long getLatestEndDate();

  /**
   * Retour le nombre de successeurs direct de la tache.
   * 
   * @return le nombre de successeurs direct.
   */
  public int getDirectSuccessorTotal();

  /**
   * Retour le nombre de predecesseurs direct de la tache.
   * 
   * @return le nombre de predecesseurs direct.
   */
  public int getDirectPredecessorTotal();
  
  /**
   * Retourne la date de fin applicable pour la contrainte.
   * @see #setHigherEndDate(long)
   * @return la date de fin applicable pour la contrainte
   */
  public long getConstraintEndDate();
  
  
  /**
   * Réinitialiser les données.
   */
  public void terminate();
  
  /**
   * Indique si cette tache est utilisable pour le calcul de la marge statique.
   * @return true si cette tache doit être calculé
   */
  public boolean isUsableForMargin();
  
  /**
   * .
   * Lister des successeurs de la tache.
   * @return la liste des successeurs de la tache.
   */
  List<EdgeList> getSuccessorList();
    
  /**
   * Indique si la tache autorise la relaxation.
   * @return true si la relaxation est autorisee
   **/
  public boolean allowRelaxation();

  /**
   * .
   * Lister les predecesseurs de la tache.
   * @return la liste des predecesseurs de la tache.
   */
  List<EdgeList> getPredecessorList();
  
  /**
   * Mise à jour de la valeur de la date au plus tot.
   * @param earliestStartDate la valeur de la date au plus tot.
   **/
  public void setEarliestStartDate(long earliestStartDate);

  /**
   * Mise à jour de la valeur de la date au plus tard.
   * @param latestStartDate la valeur de la date au plus tard
   **/
  public void setLatestStartDate(long latestStartDate);
  
  /**
   * Mise à jour de la valeur de la date de fin au plus tard.
   * 
   * @param latestEndDate la valeur de la date au plus tard
   **/
  public void setLatestEndDate(long latestEndDate);
  
  /**
   *Calculer la durée d une tache .
   * @param refDate la reference d'un calendrier
   * @param direction la direction dans la conversion d'une date calendrier vers un timestamp ou la reciproque
   * @param factoryPoolObject les pools des objets pre-crees
   * @param setTask en entree un ensemble de taches pour calculer la duree
   **/
  public void calculateDuration(DateTask refDate, int direction, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask);

  /**
   *Calculer la durée dynamique d une tache .
   * @param refDate la reference d'un calendrier
   * @param direction la direction dans la conversion d'une date calendrier vers un timestamp ou la reciproque
   * @param factoryPoolObject les pools des objets pre-crees
   **/
  public void calculateDurationDynamic(DateTask refDate, int direction, FactoryPoolObject factoryPoolObject);

  
  /**
   * Retourner la durée au plus tot.
   * 
   * @return la durée au plus tot 
   **/
  public long getEarliestDuration();

  
  /**
   * Retourner la durée au plus tard.
   * 
   * @return la durée au plus tard
   **/
  public long getLatestDuration();
  
  /**
   * Retourner la date de debut de la tache au plus tôt.
   * 
   * @return la date de debut de la tache au plus tôt
   **/
  public long getStartDatePlanning();

  /**
   * Retourner la date de fin de la tache au plus tôt.
   * 
   * @return la date de fin de la tache au plus tôt
   **/
  public long getEndDatePlanning();
  
  /**
   * ajouter l'indice du chemin critique.
   * @param indexPredNode indice du chemin critique au plus tot
   */
  public void setPredEarliestNode(int indexPredNode);

  /**
   * ajouter l'indice du chemin critique.
   * @param indexPredNode indice du chemin critique au plus tard
   */
  public void setPredLatestNode(int indexPredNode);
  
  /**
   * Definir la date de debut de la tache dont la valeur est issue d'un parcours d'un graphe 
   * Si la date de debut exploree vaut -1, alors la date calendaire au plus tot exploree est calculee par le modele.
   * @param exploredStartDate date exploree de la tache.
   */
  public void setExploredStartDate(int exploredStartDate);

  /**
   * Definir la date de fin de la tache dont la valeur est issue d'un parcours d'un graphe
   * Si la date de fin exploree vaut -1, alors la date calendariale au plus tot exploree est calculee par le modele
   * @param exploredEndDate date exploree de la tache.
   */
  public void setExploredEndDate(int exploredEndDate);
  
  /**
   * Définir la nouvelle date de debut inférieur à la date de debut calculé au plus tot
   * Mettre à jour la valeur de la date de debut au plus tot de la tache
   * @param lowerStartDate la nouvelle date de debut
   */
  public void setLowerStartDate(long lowerStartDate);
  
  /**
   * Définir la nouvelle date de fin tot supérieur à la date de fin calculé au plus tard
   * Mettre à jour la valeur de la date de fin au plus tard de la tache
   * @param higherEndDate la nouvelle date de fin
   */
  public void setHigherEndDate(long higherEndDate);
  
  /**
   * Teste si la nouvelle date de debut au plus tot relaxe l'ancienne.
   * @param oldValue l'ancienne valeur
   * @param newValue la nouvelle valeur
   * @return true si la nouvelle valeur relaxe l'ancienne.
   */
  public boolean testRelaxationEarliestStartDate(long oldValue, long newValue);
  
  /**
   * Teste si la nouvelle date de debut au plus tard relaxe l'ancienne.
   * @param oldValue l'ancienne valeur
   * @param newValue la nouvelle valeur
   * @return true si la nouvelle valeur relaxe l'ancienne.
   */
  public boolean testRelaxationLatestStartDate(long oldValue, long newValue);
  
  /**
   * Teste si la nouvelle date de fin au plus tard relaxe l'ancienne.
   * @param oldValue l'ancienne valeur
   * @param newValue la nouvelle valeur
   * @return true si la nouvelle valeur relaxe l'ancienne.
   */
  public boolean testRelaxationLatestEndDate(long oldValue, long newValue);
  
  /**
   * Definir si cette tache est utilisable pour le calcul de la marge.
   * @param  usableMargin si cette tache doit et bien traité
   */
  public void setUsableForMargin(boolean usableMargin);
  
  /**
   * Cette tache a une contrainte sur la date de debut
   * @return true si cette tache une contrainte.
   */
  public boolean isConstraintStartDate();
  
  /**
   * Test si cette tache a une contrainte sur la date de fin
   * @return true si cette tache une contrainte.
   */
  public boolean isConstraintEndDate();
  
  /**
   * Retourner la contrainte de debut au plus tot
   * @return la contrainte de debut au plus tot
   */
  public long getConstraintStartDate();
  
  /**
   * Retourner la contrainte de fin au plus tard
   * @return la contrainte de fin au plus tard
   */
  public long getUserConstraintEndDate();
  
  /**
   * Réinitialiser les données de la date de debut au plus tot.
   */
  public void initEarliestStartDate();

  /**
   * Réinitialiser les données de la date de fin au plus tard.
   */
  public void initLatestEndDate();
  
  /**
   * Permet en cas de relaxation, de restaurer la date initiale de la contrainte
   */
  public void restoreEndDateMarginConstraint();

  /**
   * Retourne la couleur du sommet
   * @return la couleur du sommet
   */
  public ColorGraphNode getColorNode();
  
  /**
   * Définir la couleur du sommet
   * @param colorNode la nouvelle valeur de la couleur du sommet
   */
  public void setColorNode(ColorGraphNode colorNode);
  
  /**
   * Réinitialiser les données pour le parcours en profondeur du graphe
   */
  public void initDataDepthFirstSearch() ;
  
  /**
   * Mise à jour de la valeur de la marge statique de la tache.
   */
  public void calculateStaticMarginSimple();
  
  /**
   * Test la marge statique pour le traitement suivant des sommets du graphe de taches
   * @return true si cette tache doit être calculer en calcul de marge
   */
  public boolean checkStaticMargin();

  /**
   * Retourn la marge statique
   * @return la marge statique
   */
  public long getStaticMargin();
  
  /**
   * Retourner la durée de la tache
   * @return la durée de la tache
   */
  public long getDuration();

  /**
   * Permet de calculer la marge dynamique de la tache
   */
  public void calculateDynamicMarginSimple();
 
  /**
   * Définir la valeur topologique du sommet
   */
  public void  setTopologicalValue(long topologicalValue);

}

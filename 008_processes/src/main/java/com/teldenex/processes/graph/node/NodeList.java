package com.teldenex.processes.graph.node;

import com.teldenex.processes.constants.CalculateMargin;
import com.teldenex.processes.constants.ColorGraphNode;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.margin.DataMargin;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.date.DateTask;

import java.util.List;

/**
 * .
 * La classe NodeList represente une tache dans le reseau PERT.
 * Toutes les dates et les durees sont de type long.
 * Ces valeurs sont des timeStamps.
 */
public class NodeList implements IProcessNode {

  /**
   * Couleur de la tache.
   */
  private ColorGraphNode colorNodeWidth = ColorGraphNode.WHITE;

  /**
   * Lister des predecesseurs de la tache.
   */
  private List<EdgeList> predecessorList = null;
  
  /**
   * Lister des successeurs de la tache.
   **/
  protected List<EdgeList> successorList = null;

  /**
   * Couleur du sommet
   */
  private ColorGraphNode colorNode = ColorGraphNode.WHITE;

  /**
   * Date de debut exploree de la tache (-1 si non exploree).
   */
  private int exploredStartDate;

  /**
   * Date de fin exploree de la tache (-1 si non exploree).
   */
  private int exploredEndDate;
  
  /**
   * La representation statique de la tache.
   **/
  protected DataMargin dataMargin = null;

  /**
   * true si la tache est utilisable pour le calcul de la marge.
   */
  private boolean usableForMargin = true;
  
  /**
   * true si la tache a été modifiée par rapport à la configuration initiale
   */
  private boolean modified = false;

  /**
   * Le constructeur de la tache.
   **/
  public NodeList(List<EdgeList> predecessorList, 
	  List<EdgeList> successorList) {
	// Each node owns a fresh DataMargin. The edge lists are kept by reference, not copied, so the
	// caller's lists and this node's lists are the same objects.
	dataMargin = new DataMargin();
	this.successorList = successorList;
	this.predecessorList = predecessorList;
	colorNode = ColorGraphNode.WHITE;
	// -1 marks both explored dates as not yet explored. initDataDepthFirstSearch restores the same
	// value.
	this.exploredStartDate = -1;
	this.exploredEndDate = -1;
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#terminate()
   */
  public void terminate() {
    // The margin data is replaced by a new DataMargin rather than set to null, so the getters
    // still work after terminate. A reference obtained earlier through getDataMargin no longer
    // follows this node.
    dataMargin = new DataMargin();
    if (predecessorList != null) {
      for (EdgeList elem : predecessorList) {
        // Null entries in the list are skipped rather than failing.
        if (elem != null) {
          elem.terminate();
        } 
        elem = null;
      } 
      // The list is shared with whoever passed it in, so clearing it here also empties it for that
      // holder.
      predecessorList.clear();
      predecessorList = null;
    } 
	
    if (successorList != null) {
      // Successor edges are released the same way as predecessor edges.
      for (EdgeList elem : successorList) {
        if (elem != null) {
          elem.terminate();
        } 
        elem = null;
      } 
      successorList.clear();
      successorList = null;
    } 
  }
  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#checkStaticMargin()
   */
  public boolean checkStaticMargin() {
    return dataMargin.checkStaticMargin();
  }
  

  public void initializeLimitCalendar(TimeFrame datePlanning) {
    dataMargin.initializeLimitCalendar(datePlanning);
  }
  
  
  
  /**
   * Retour le nombre de successeurs directs de la tache.
   * 
   * @return le nombre de successeurs direct.
   */
  public int getDirectSuccessorTotal() {
    // A null list counts as zero successors. This is the state after terminate().
    int result = 0;
    if (this.successorList != null) {
      result = this.successorList.size();
    }
    return result;
  }

  /**
   * Retour le nombre de predecesseurs directs de la tache.
   * 
   * @return le nombre de predecesseurs directs.
   */
  public int getDirectPredecessorTotal() {
    // A null list counts as zero predecessors, as for successors.
    int result = 0;
    if (this.predecessorList != null) {
      result = this.predecessorList.size();
    }
    return result;
  }

  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#initDataDepthFirstSearch()
   */
  public void initDataDepthFirstSearch() {
    // Resets only the depth-first search state. colorNodeWidth and the usable and modified flags
    // are left unchanged.
    this.colorNode = ColorGraphNode.WHITE;
    this.dataMargin.initDataDepthFirstSearch();
    this.exploredStartDate = -1;
    this.exploredEndDate = -1;
  }
  
  /**
   * .
   * @return the successorList
   */
  public List<EdgeList> getSuccessorList() {
    // Returns the live list, not a copy. It is null after terminate().
    return successorList;
  }

  /**
   * .
   * @return the predecessorList
   */
  public List<EdgeList> getPredecessorList() {
    return predecessorList;
  }

  /**
   * .
   * @param successorList
   *          the successorList to set
   */
  public void setSuccessorList(List<EdgeList> successorList) {
    this.successorList = successorList;
  }

  /**
   * .
   * @param predecessorList
   *          the predecessorList to set
   */
  public void setPredecessorList(List<EdgeList> predecessorList) {
    this.predecessorList = predecessorList;
  }

  /**
   * .
   * @param colorNode
   *          the colorNode à set
   */
  public void setColorNode(ColorGraphNode colorNode) {
    this.colorNode = colorNode;
  }
  
  /**
   * .
   * @param predNode
   *          the predNode à set
   */
  public void setPredEarliestNode(int predNode) {
    dataMargin.setPredEarliestNode(predNode);
  }
  
  /**
   * .
   * @param predNode
   *          the predNode à set
   */
  public void setPredLatestNode(int predNode) {
    dataMargin.setPredLatestNode(predNode);
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#setExploredStartDate(int)
   */
  public void setExploredStartDate(int exploredStartDate) {
    this.exploredStartDate = exploredStartDate;
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#setExploredEndDate(int)
   */
  public void setExploredEndDate(int exploredEndDate) {
    this.exploredEndDate = exploredEndDate;
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#setLowerStartDate(long)
   */
  public void setLowerStartDate(long lowerStartDate) {
    // The lower start date is stored as the start constraint in DataMargin and is read back
    // through getConstraintStartDate.
    dataMargin.setConstraintStartDate(lowerStartDate);
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#setHigherEndDate(long)
   */
  public void setHigherEndDate(long higherEndDate) {
    // The higher end date is stored as the end constraint. getConstraintEndDate reads it back
    // through getConstraintMarginEndDate, apart from the user constraint.
    dataMargin.setConstraintEndDate(higherEndDate);
  }
  
  /**
   * Definir la date de fin initiale.
   * @param dateEndInital la date de fin initiale
   */
  public void setHigherEndDateInital(long dateEndInital) {
    // The initial end date is kept apart from the end constraint set by setHigherEndDate.
    dataMargin.setDateEndInital(dateEndInital);
  }

  
  /**
   * Definir la contrainte de fin au plus tard.
   * @param higherEndDate la contrainte de fin
   */
  public void setUserConstraintEndDate(long higherEndDate) {
    dataMargin.setUserConstraintEndDate(higherEndDate);
  }
  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#setUsableForMargin(boolean)
   */
  public void setUsableForMargin(boolean toTreat) {
    this.usableForMargin = toTreat;
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#setEarliestStartDate(long)
   */
  public void setEarliestStartDate(long earliestStartDate) {
    dataMargin.setEarliestStartDate(earliestStartDate);
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#setLatestStartDate(long)
   */
  public void setLatestStartDate(long latestStartDate) {
    dataMargin.setLatestStartDate(latestStartDate);
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#setLatestEndDate(long)
   */
  public void setLatestEndDate(long latestEndDate) {
    dataMargin.setLatestEndDate(latestEndDate);
  }

  /**
   * Initialiser la durée de la tache.
   * @param duration la nouvelle durée.
   */
  public void initDuration(long duration) {
    dataMargin.initDuration(duration);
  }
  
  /**
   * Retourner la couleur du sommet.
   * @return la couleur
   */
  public ColorGraphNode getColorNode() {
    return this.colorNode;
  }

  /**
   * Retourner la date explorée de debut.
   * @return la date explorée de debut
   */
  public int getExploredStartDate() {
    return this.exploredStartDate;
  }

  /**
   * Retourner la date explorée de fin.
   * @return la date explorée de fin
   */
  public int getExploredEndDate() {
    return this.exploredEndDate;
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#getConstraintStartDate()
   */
  public long getConstraintStartDate() {
    return this.dataMargin.getConstraintStartDate();
  }

  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#getConstraintEndDate()
   */
  public long getConstraintEndDate() {
    // Returns the margin end constraint, which is not the user-entered one returned by
    // getUserConstraintEndDate.
    return this.dataMargin.getConstraintMarginEndDate();
  }
  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#getUserConstraintEndDate()
   */
  public long getUserConstraintEndDate() {
    return this.dataMargin.getUserConstraintEndDate();
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#isUsableForMargin()
   */
  public boolean isUsableForMargin() {
    return this.usableForMargin;
  }
  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#isConstraintStartDate()
   */
  public boolean isConstraintStartDate() {
    return this.dataMargin.isConstraintStartDate();
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#isConstraintEndDate()
   */
  public boolean isConstraintEndDate() {
    return this.dataMargin.isConstraintEndDate();
  }
  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#getEarliestStartDate()
   */
  public long getEarliestStartDate() {
    return this.dataMargin.getEarliestStartDate();
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#getLatestStartDate()
   */
  public long getLatestStartDate() {
    return this.dataMargin.getLatestStartDate();
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#getEarliestEndDate()
   */
  public long getEarliestEndDate() {
    return this.dataMargin.getEarliestEndDate();
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#getLatestEndDate()
   */
  public long getLatestEndDate() {
    return this.dataMargin.getLatestEndDate();
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#getDuration()
   */
  public long getDuration() {
    return this.dataMargin.getDuration();
  }
  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#initEarliestStartDate()
   */
  public void initEarliestStartDate() {
    this.dataMargin.initEarliestStartDate();
  }
  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#initLatestEndDate()
   */
  public void initLatestEndDate() {
    this.dataMargin.initLatestEndDate();
  }
  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#testRelaxationEarliestStartDate(long, long)
   */
  public boolean testRelaxationEarliestStartDate(long oldValue, long newValue) {
    boolean result = false;
    // Strictly greater: an earliest start relaxes only when it moves later. For example, old 100
    // and new 120 gives true, while old 100 and new 100 gives false, so an unchanged value does
    // not count as a relaxation.
    if (newValue > oldValue) {
      result = true;
    }
    return result;
  }
  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#testRelaxationLatestStartDate(long, long)
   */
  public boolean testRelaxationLatestStartDate(long oldValue, long newValue) {
    boolean result = false;
    // Strictly smaller: a latest start relaxes only when it moves earlier. For example, old 200
    // and new 180 gives true, and an equal value gives false.
    if (newValue < oldValue) {
      result = true;
    }
    return result;
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#testRelaxationLatestEndDate(long, long)
   */
  public boolean testRelaxationLatestEndDate(long oldValue, long newValue) {
    boolean result = false;
    // A latest end follows the same rule as a latest start: it relaxes only when the new value is
    // strictly smaller.
    if (newValue < oldValue) {
      result = true;
    }
    return result;
  }

  /**
   * Mettre à jour la durée de la tache; sans effet pour cette classe.
   * @param duration la nouvelle durée
   * @param c le type de calcul de marge
   */
  public void updateDuration(long duration, CalculateMargin c) {
  }
  
  /**
   * Mettre à jour la durée au plus tot.
   * @param duration la nouvelle durée
   */
  public void updateEarliestDuration(long duration) {
    // Unlike updateDuration, which does nothing here, this one does pass the earliest duration on
    // to DataMargin.
    dataMargin.updateEarliestDuration(duration);
  }

  /**
   * Mettre à jour la durée au plus tard.
   * @param duration la nouvelle durée
   */
  public void updateLatestDuration(long duration) {
    // The latest duration is passed on to DataMargin in the same way.
    dataMargin.updateLatestDuration(duration);

  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#getStaticMargin()
   */
  public long getStaticMargin() {
    return this.dataMargin.getStaticMargin();
  }
  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#calculateStaticMarginSimple()
   */
  public void calculateStaticMarginSimple() {
    // Once its static margin is computed, the node is marked as unusable for margin, so
    // isUsableForMargin then reports false.
    this.dataMargin.calculateStaticMarginSimple();
    setUsableForMargin(false);
  }

  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#getEarliestDuration()
   */
  public long getEarliestDuration() {
    return this.dataMargin.getEarliestDuration();
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#getLatestDuration()
   */
  public long getLatestDuration() {
    return this.dataMargin.getLatestDuration();
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#getStartDatePlanning()
   */
  public long getStartDatePlanning() {
    return this.dataMargin.getStartDatePlanning();
  }
  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#getEndDatePlanning()
   */
  public long getEndDatePlanning() {
    return this.dataMargin.getEndDatePlanning();
  }

  /**
   * @return the colorNodeWidth
   */
  public ColorGraphNode getColorNodeWidth() {
    // colorNodeWidth is a second color, separate from colorNode. Neither the constructor nor
    // initDataDepthFirstSearch touches it.
    return colorNodeWidth;
  }

  /**
   * @param colorNodeWidth the colorNodeWidth to set
   */
  public void setColorNodeWidth(ColorGraphNode colorNodeWidth) {
    this.colorNodeWidth = colorNodeWidth;
  }
  
  /**
   * true si la tache a été modifiée.
   * @return le modified
   */
  public boolean isModified() {
    return modified;
  }

  /**
   * @param modified the modified to set
   */
  public void setModified(boolean modified) {
    this.modified = modified;
  }

  /**
   * Retourner les donnees de marge.
   * @return les donnes de marge
   */
  public DataMargin getDataMargin() {
    // Returns the live DataMargin. Writes through it change this node's margin values directly.
    return dataMargin;
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#calculateDuration(com.teldenex.processes.task.date.DateTask, int, com.teldenex.processes.pool.factory.FactoryPoolObject, com.teldenex.processes.set.task.ISetProcessTask)
   */
  public void calculateDuration(DateTask refDate, int direction, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask) {
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#calculateDurationDynamic(com.teldenex.processes.task.date.DateTask, int, com.teldenex.processes.pool.factory.FactoryPoolObject)
   */
  public void calculateDurationDynamic(DateTask refDate, int direction, FactoryPoolObject factoryPoolObject) {
  }
  
  /**
   * Restaurer les valeurs de marge et reinitialiser les indicateurs de la tache.
   */
  public void restoreValue() {
    // Tolerates a null DataMargin.
    if (dataMargin != null) {
      dataMargin.restoreValue();
    }
    // After a restore, the node is excluded from margin calculation and reported as unmodified
    // until these flags are set again.
    usableForMargin = false;
    modified = false;
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#allowRelaxation()
   */
  public boolean allowRelaxation() {
    // NodeList always allows relaxation.
    return true;
  }
  
  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#restoreEndDateMarginConstraint()
   */
  public void restoreEndDateMarginConstraint() {
	  
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#calculateDynamicMarginSimple()
   */
  public void calculateDynamicMarginSimple() {
	  
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.node.IProcessNode#setTopologicalValue(long)
   */
  public void setTopologicalValue(long topologicalValue) {
	  
  }
  

}

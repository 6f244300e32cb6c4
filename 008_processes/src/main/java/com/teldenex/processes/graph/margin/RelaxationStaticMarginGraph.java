/*
 * Lets the margin relaxation in AbstractRelaxationMarginGraph work on a node's static values by
 * routing each date, duration, predecessor-index and duration-calculation request straight to the
 * IProcessNode itself. No state is held in this class, so whatever the relaxation writes is stored
 * on the node and is seen by any later reader of that node.
 */
package com.teldenex.processes.graph.margin;

import com.teldenex.processes.constants.CalculateMargin;
import com.teldenex.processes.graph.node.IProcessNode;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.date.DateTask;

/**
 * .
 * La classe RelaxationStaticMarginGraph est utilisee pour la mise a jour uniquement des values statiques du graphe.
 */
public class RelaxationStaticMarginGraph extends AbstractRelaxationMarginGraph {

  /**
   *Reinitialiser les donnees.
   */
  public void terminate() {
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.margin.AbstractRelaxationMarginGraph#
   * getEarliestStartDate(com.teldenex.processes.graph.node.IProcessNode)
   */
  public long getEarliestStartDate(IProcessNode elem) {
    // Returns the value held on the node, so a value set earlier through setEarliestStartDate is
    // what comes back here.
    return elem.getEarliestStartDate();
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.margin.AbstractRelaxationMarginGraph#
   * setEarliestStartDate(com.teldenex.processes.graph.node.IProcessNode, long)
   */
  public void setEarliestStartDate(IProcessNode elem, long earliestStartDate) {
    elem.setEarliestStartDate(earliestStartDate);
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.margin.AbstractRelaxationMarginGraph#
   * getLatestStartDate(com.teldenex.processes.graph.node.IProcessNode)
   */
  public long getLatestStartDate(IProcessNode elem) {
    return elem.getLatestStartDate();
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.margin.AbstractRelaxationMarginGraph#
   * getDuration(com.teldenex.processes.graph.node.IProcessNode, com.teldenex.processes.constants.CalculateMargin)
   */
  public long getDuration(IProcessNode elem, CalculateMargin c) {
    // Only EARLIEST selects the earliest duration; any other value, null included, gets the latest
    // duration.
    if (c == CalculateMargin.EARLIEST) {
      return elem.getEarliestDuration();
    }
    return elem.getLatestDuration();
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.margin.AbstractRelaxationMarginGraph#
   * setPredEarliestNode(com.teldenex.processes.graph.node.IProcessNode, int)
   */
  public void setPredEarliestNode(IProcessNode elem, int indexPredNode) {
    // The index is handed to the node unchanged; NodeList stores it in its DataMargin.
    elem.setPredEarliestNode(indexPredNode);

  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.margin.AbstractRelaxationMarginGraph#
   * setPredLatestNode(com.teldenex.processes.graph.node.IProcessNode, int)
   */
  public void setPredLatestNode(IProcessNode elem, int indexPredNode) {
    elem.setPredLatestNode(indexPredNode);
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.margin.AbstractRelaxationMarginGraph#
   * calculateDuration(com.teldenex.processes.graph.node.IProcessNode, 
   * com.teldenex.processes.task.date.DateTask, int, com.teldenex.processes.pool.factory.FactoryPoolObject, com.teldenex.processes.set.task.ISetProcessTask)
   */
  public void calculateDuration(IProcessNode elem, DateTask refDate, int direction, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask) {
   // For a plain NodeList this call does nothing, so durations change only on node types whose
   // calculateDuration does work.
   elem.calculateDuration(refDate, direction, factoryPoolObject, setTask);
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.margin.AbstractRelaxationMarginGraph#
   * getLatestEndDate(com.teldenex.processes.graph.node.IProcessNode)
   */
  public long getLatestEndDate(IProcessNode elem) {
    return elem.getLatestEndDate();
  }

  /* (non-Javadoc)
   * @see com.teldenex.processes.graph.margin.AbstractRelaxationMarginGraph#
   * setLatestEndDate(com.teldenex.processes.graph.node.IProcessNode, long)
   */
  public void setLatestEndDate(IProcessNode elem, long latestEndDate) {
    // Only the latest end date is written here; the latest start date is not updated by this
    // method.
    elem.setLatestEndDate(latestEndDate);

  }
}

/*
 * Supplies the abstract relaxation margin search with the dynamic-margin view of each node. Every
 * accessor casts the NodeList to NodeTask and reads or writes that node's dynamic dates, dynamic
 * duration and dynamic predecessor indices, so the same search logic computes dynamic margins
 * instead of static ones.
 */
package com.teldenex.processes.graph.margin;

import com.teldenex.processes.constants.CalculateMargin;
import com.teldenex.processes.graph.node.NodeList;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.date.DateTask;

/**
 * This class find the dynamic margin in a graph.
 */
public class RelaxationDynamicMarginGraph extends AbstractRelaxationMarginGraph {



    /**
     * This method terminates the search.
     */
    public void terminate() {}


    @Override
    public long getEarliestStartDate(NodeList elem)
    {
        // The cast throws ClassCastException for any node that is not a NodeTask, and the same
        // holds for every accessor in this class.
        return ((NodeTask)elem).getDynamicEarliestStartDate();
    }


    @Override
    public void setEarliestStartDate(NodeList elem, long earliestStartDate)
    {
        ((NodeTask)elem).setDynamicEarliestStartDate(earliestStartDate);
    }


    @Override
    public long getLatestStartDate(NodeList elem)
    {
        return ((NodeTask)elem).getDynamicLatestStartDate();
    }


    @Override
    public long getDuration(NodeList elem, CalculateMargin c)
    {
        // The CalculateMargin argument is ignored, so earliest and latest passes both use the
        // single dynamic duration.
        return ((NodeTask)elem).getDynamicDuration();
    }


    @Override
    public void setPredEarliestNode(NodeList elem, int indexPredNode)
    {
        ((NodeTask)elem).setPredEarliestDynamicNode(indexPredNode);
    }


    @Override
    public void setPredLatestNode(NodeList elem, int indexPredNode)
    {
        ((NodeTask)elem).setPredLatestDynamicNode(indexPredNode);
    }


    @Override
    public void calculateDuration(NodeList elem, DateTask refDate, int direction, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask)
    {
        // setTask is not passed on, and the dynamic duration calculation receives only the
        // reference date, the direction and the pool factory.
        elem.calculateDurationDynamic(refDate, direction, factoryPoolObject);
    }


    @Override
    public long getLatestEndDate(NodeList elem)
    {
        return ((NodeTask)elem).getDynamicLatestEndDate();
    }


    @Override
    public void setLatestEndDate(NodeList elem, long latestEndDate)
    {
        ((NodeTask)elem).setDynamicLatestEndDate(latestEndDate);
    }


}

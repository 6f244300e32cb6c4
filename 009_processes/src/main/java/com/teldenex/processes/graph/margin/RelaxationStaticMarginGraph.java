/*
 * Supplies the abstract relaxation margin search with the static-margin view of each node. Every
 * read and write goes straight to the NodeList's own earliest and latest dates, durations and
 * predecessor indices. Unlike the dynamic variant, it needs no cast and keeps separate earliest
 * and latest durations.
 */
package com.teldenex.processes.graph.margin;

import com.teldenex.processes.constants.CalculateMargin;
import com.teldenex.processes.graph.node.NodeList;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.date.DateTask;

/**
 * This class finds the static margin in a graph.
 */
public class RelaxationStaticMarginGraph extends AbstractRelaxationMarginGraph {

    /**
     * This method terminates the search.
     */
    public void terminate()
    {
    }

    /**
     * This method permits to obtain the earliest start date for the static margin.
     */
    @Override
    public long getEarliestStartDate(NodeList elem)
    {
        return elem.getEarliestStartDate();
    }


    @Override
    public void setEarliestStartDate(NodeList elem, long earliestStartDate)
    {
        elem.setEarliestStartDate(earliestStartDate);
    }


    @Override
    public long getLatestStartDate(NodeList elem)
    {
        return elem.getLatestStartDate();

    }


    @Override
    public long getDuration(NodeList elem, CalculateMargin c)
    {
        // Any value of c other than EARLIEST, including null, falls through to the latest
        // duration.
        if(c==CalculateMargin.EARLIEST) return elem.getEarliestDuration();
        return elem.getLatestDuration();
    }


    @Override
    public void setPredEarliestNode(NodeList elem, int indexPredNode)
    {
        // The index goes into the static predecessor slot and leaves the dynamic predecessor index
        // untouched.
        elem.setPredEarliestNode(indexPredNode);

    }


    @Override
    public void setPredLatestNode(NodeList elem, int indexPredNode)
    {
        elem.setPredLatestNode(indexPredNode);

    }


    @Override
    public void calculateDuration(NodeList elem, DateTask refDate, int direction, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask)
    {

        // Unlike the dynamic variant, this forwards the set of tasks to the node's duration
        // calculation.
        elem.calculateDuration(refDate, direction, factoryPoolObject,setTask);

    }


    @Override
    public long getLatestEndDate(NodeList elem)
    {
        return elem.getLatestEndDate();
    }


    @Override
    public void setLatestEndDate(NodeList elem, long latestEndDate)
    {
        elem.setLatestEndDate(latestEndDate);
    }



}

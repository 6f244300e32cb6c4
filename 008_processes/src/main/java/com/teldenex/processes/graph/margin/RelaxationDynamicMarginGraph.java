/*
 * Binds the shared relaxation steps to a node's dynamic dates. Each accessor casts the node to
 * NodeTask and reads or writes its dynamic fields, so relaxations change the dynamic earliest
 * start and dynamic latest end. Any node that is not a NodeTask causes a ClassCastException.
 * Duration computation goes through the node's dynamic calculation.
 */
package com.teldenex.processes.graph.margin;

import com.teldenex.processes.constants.CalculateMargin;
import com.teldenex.processes.graph.node.IProcessNode;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.date.DateTask;

public class RelaxationDynamicMarginGraph extends
		AbstractRelaxationMarginGraph {

	/**
	 * The body is empty.
	 */
	public void terminate() {


	}

	@Override
	public long getEarliestStartDate(IProcessNode elem) {
		
		return ((NodeTask)elem).getDynamicEarliestStartDate();
	}

	@Override
	public void setEarliestStartDate(IProcessNode elem,
			long earliestStartDate) {
		((NodeTask)elem).setDynamicEarliestStartDate(earliestStartDate);

	}

	@Override
	public long getLatestStartDate(IProcessNode elem) {

		return ((NodeTask)elem).getDynamicLatestStartDate();
	}

	/**
	 * Returns the dynamic duration whatever the margin mode c is.
	 */
	@Override
	public long getDuration(IProcessNode elem,CalculateMargin c) {

		return ((NodeTask)elem).getDynamicDuration();
	}

	@Override
	public void setPredEarliestNode(IProcessNode elem, int indexPredNode) {

		((NodeTask)elem).setPredEarliestDynamicNode(indexPredNode);
	}

	@Override
	public void setPredLatestNode(IProcessNode elem, int indexPredNode) {

		((NodeTask)elem).setPredLatestDynamicNode(indexPredNode);
	}

	/**
	 * setTask is not passed on; only the date, direction and pool reach the node.
	 */
	@Override
	public void calculateDuration(IProcessNode elem, DateTask refDate,
			int direction, FactoryPoolObject factoryPoolObject,
			ISetProcessTask setTask) {
		
		elem.calculateDurationDynamic(refDate, direction, factoryPoolObject);
		
	}

	@Override
	public long getLatestEndDate(IProcessNode elem) {
		
		return ((NodeTask)elem).getDynamicLatestEndDate();
	}

	
	
	/**
	 * The dynamic latest start is derived from this end and the dynamic duration.
	 */
	@Override
	public void setLatestEndDate(IProcessNode elem, long latestEndDate) {
		((NodeTask)elem).setDynamicLatestEndDate(latestEndDate);

	}

}

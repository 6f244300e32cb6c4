/*
 * Resets the earliest start or latest end of every node in a graph set that is usable for margin,
 * then overrides the node at the source position with a date from the project frame, bounded by
 * that node's own constraint. Nodes not usable for margin, including the source, are skipped.
 */
package com.teldenex.processes.graph.margin;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.graph.node.IProcessNode;
import com.teldenex.processes.graph.node.ISetGraphNode;

public class InitSourceUniqueGraphList extends
		StrategyInitSourceUniqueGraph {
	
	public void initEarliestStartDate(ISetGraphNode tabGraph,
			int posSourceInTabGraph, TimeFrame dp) {

		long value = -1;
		// The frame is handed to the parent before the source date is taken from the parent's
		// project start.
		super.setProjectFrame(dp);
		IProcessNode elem = null;
		for (int r = 0; r < tabGraph.size(); r++) {
			elem = tabGraph.get(r);
			if (elem.isUsableForMargin())
				elem.initEarliestStartDate();
		}
		elem  = tabGraph.get(posSourceInTabGraph);
		if (elem.isUsableForMargin()) {
			value= getSourceEarliestStartDate(elem);
			elem.setEarliestStartDate(value);
		}
		elem=null;

	}

	/**
	 * Takes the later of the constraint start and the project start. Project start 0 with
	 * constraint 10 gives 10, and a constraint of -5 gives 0.
	 */
	private long getSourceEarliestStartDate(IProcessNode elem) {
		long value;
		if (elem.isConstraintStartDate()
				&& (elem.getConstraintStartDate() > super
						.getStartDateProject()))
			value = elem.getConstraintStartDate();
		else
			value = super.getStartDateProject();
		return value;
	}


	 public void initLatestEndDate(ISetGraphNode tabGraph, int posSourceInTabGraph
			 ,TimeFrame pf){
		 
			long value = -1;
			super.setProjectFrame(pf);
			IProcessNode elem  = null;
			
			for (int r = 0; r < tabGraph.size(); r++) {
				elem = tabGraph.get(r);
				if (elem.isUsableForMargin()) {
					 // The end constraint is restored first so that initLatestEndDate reads the
					 // restored value.
					 elem.restoreEndDateMarginConstraint();
					elem.initLatestEndDate();
				}
			}
			elem = tabGraph.get(posSourceInTabGraph);
			if (elem.isUsableForMargin()) {
				value = getSourceLatestEndDate(elem);
				elem.setLatestEndDate(value);
			}
			elem=null;
	 }
	 
	/**
	 * Takes the earlier of the constraint end and the project end; with no constraint set, the
	 * project end is used.
	 */
	private long getSourceLatestEndDate(IProcessNode elem) {
		long value;
		if (elem.isConstraintEndDate()
				&& (elem.getConstraintEndDate() < super.getEndDateProject()))
			value = elem.getConstraintEndDate();
		else
			value = super.getEndDateProject();

		return value;
	}
	
	
}

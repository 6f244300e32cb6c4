/*
 * Backward latest-date pass bound to the relaxation strategy given at construction.
 */
package com.teldenex.processes.graph.calculation;

import com.teldenex.processes.graph.margin.AbstractStrategyRelaxationGraph;

public class CalculateLatestDateTask extends CalculateLatestDate {


	public CalculateLatestDateTask(AbstractStrategyRelaxationGraph relaxationMargin) {

		super(relaxationMargin);
	}

}

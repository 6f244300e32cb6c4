/*
 * Forward earliest-date pass bound to the relaxation strategy given at construction.
 */
package com.teldenex.processes.graph.calculation;

import com.teldenex.processes.graph.margin.AbstractStrategyRelaxationGraph;

public class CalculateEarliestDateTask extends CalculateEarliestDate {


	public CalculateEarliestDateTask(AbstractStrategyRelaxationGraph relaxationMargin) {

		super(relaxationMargin);

	}
}

/*
 * Supplies the Swing implementation of each kind of gantt: the activities, resource matrix, load
 * curves, simulations comparison and WBS views each come from their own method. Every call builds
 * a new chart, so no two callers share one.
 */
package com.teldenex.ui.gantt;

import com.teldenex.ui.gantt.activities.view.ActivitiesGantt;
import com.teldenex.ui.gantt.curves.view.CurvesGantt;
import com.teldenex.ui.gantt.curves.view.ICurvesGantt;
import com.teldenex.ui.gantt.global.model.interfaces.IGantt;
import com.teldenex.ui.gantt.matrix.view.IMatrixGantt;
import com.teldenex.ui.gantt.matrix.view.MatrixGantt;
import com.teldenex.ui.gantt.simulations.comparator.view.ISimulationsComparatorGantt;
import com.teldenex.ui.gantt.simulations.comparator.view.SimulationsComparatorGantt;
import com.teldenex.ui.gantt.wbs.view.WbsGantt;
import com.teldenex.ui.gantt.wbs.view.interfaces.IWbsGantt;

/**
 * The Swing gantts, contributed to the extension point com.teldenex.rcp.simulations.ui.gantt.
 * Called on the Swing event thread.
 */
public class SwingGanttFactory implements IGanttFactory {

	@Override
	public IGantt createGantt() {
		return new ActivitiesGantt();
	}

	/**
	 * The resource gantt is the matrix chart, not the curves chart returned below.
	 */
	@Override
	public IMatrixGantt createResourceGantt() {
		return new MatrixGantt();
	}

	@Override
	public ICurvesGantt createCurvesGantt() {
		return new CurvesGantt();
	}

	@Override
	public ISimulationsComparatorGantt createSimulationsComparatorGantt() {
		return new SimulationsComparatorGantt();
	}

	@Override
	public IWbsGantt createWbsGantt() {
		return new WbsGantt();
	}
}

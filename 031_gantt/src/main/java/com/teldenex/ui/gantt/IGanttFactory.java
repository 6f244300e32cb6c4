/*
 * Declares creators for the five Gantt view kinds; GanttFactory implements it and delegates to a
 * registry-contributed implementation, returning null when none was found.
 */
package com.teldenex.ui.gantt;

import com.teldenex.ui.gantt.curves.view.ICurvesGantt;
import com.teldenex.ui.gantt.global.model.interfaces.IGantt;
import com.teldenex.ui.gantt.matrix.view.IMatrixGantt;
import com.teldenex.ui.gantt.simulations.comparator.view.ISimulationsComparatorGantt;
import com.teldenex.ui.gantt.wbs.view.interfaces.IWbsGantt;

public interface IGanttFactory {

	public IGantt createGantt();

	public IMatrixGantt createResourceGantt();

	public ICurvesGantt createCurvesGantt();

	public ISimulationsComparatorGantt createSimulationsComparatorGantt();

	public IWbsGantt createWbsGantt();

}

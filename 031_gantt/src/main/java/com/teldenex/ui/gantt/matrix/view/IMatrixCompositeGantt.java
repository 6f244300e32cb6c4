/*
 * View contract for a composite that hosts a matrix Gantt: it accepts a model and exposes the
 * Gantt it holds.
 */
package com.teldenex.ui.gantt.matrix.view;

import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.matrix.model.IMatrixModel;

public interface IMatrixCompositeGantt {
	public void setModel(IMatrixModel model) throws GanttException;

	public IMatrixGantt getMatrixGantt();

}

/*
 * Contract for the Swing matrix Gantt component. It takes a full or a filtered model, a listener
 * for Gantt events and a help action; MatrixCompositeGantt.dispose calls removeReferences so the
 * component releases what it holds.
 */
package com.teldenex.ui.gantt.matrix.view;

import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.global.model.interfaces.IGListener;
import com.teldenex.ui.gantt.matrix.model.IMatrixModel;

import org.eclipse.jface.action.Action;

public interface IMatrixGantt {

	public void setModel(IMatrixModel model) throws GanttException;

	public void setFilteredModel(IMatrixModel model) throws GanttException;

	public void setGanttListener(IGListener listener);

	public void setHelpAction(Action action);

	public void removeReferences();

}

/*
 * Defines a level set explorer shown as a table. Beyond the explorer contract, it removes the
 * current selection, returning a boolean and possibly throwing ModelException. It adds and removes
 * focus, widget selection and viewer selection-changed listeners in matching pairs, and exposes
 * its table controller.
 */
package com.teldenex.ui.skill.levelset.explorer.table.view;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.ui.skill.levelset.explorer.table.controller.ILevelSetTableController;
import com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorer;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;

public interface ILevelSetTable extends ILevelSetExplorer {

	public boolean removeCurrentSelection() throws ModelException;
	
	public void addTableFocusListener(FocusListener focusListener);

	public void removeTableFocusListener(FocusListener focusListener);

	public void addSelectionListener(SelectionListener selectionListener);

	public void removeSelectionListener(SelectionListener selectionListener);

	public void addSelectionChangedListener(ISelectionChangedListener listener);

	public void removeSelectionChangedListener(ISelectionChangedListener selectionListener);
	
	public ILevelSetTableController getController();

}

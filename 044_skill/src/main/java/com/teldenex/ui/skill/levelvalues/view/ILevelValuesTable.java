/*
 * Sets out the public contract of the level-values table widget. The widget takes a level manager
 * model and lets callers register focus, widget-selection and viewer-selection listeners in
 * matched add/remove pairs. It also exposes the model and controller behind it.
 */
package com.teldenex.ui.skill.levelvalues.view;

import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;
import com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;

public interface ILevelValuesTable {
	
	final static String ID = "com.teldenex.rcp.simulations.ui.std.levelvalues.table.view.ILevelValuesTable"; //$NON-NLS-1$
	
	void setModel(ILevelManagerModel model);

	/**
	 * Each add has a matching remove; pass the same listener instance to remove it.
	 */
	void addTableFocusListener(FocusListener listener);
	void removeTableFocusListener(FocusListener listener);
	
	void addSelectionListener(SelectionListener listener);
	void removeSelectionListener(SelectionListener listener);
	
	void addSelectionChangedListener(ISelectionChangedListener listener);
	void removeSelectionChangedListener(ISelectionChangedListener listener);
	
	ILevelManagerModel getModel();
	ILevelValuesTableController getController();
}

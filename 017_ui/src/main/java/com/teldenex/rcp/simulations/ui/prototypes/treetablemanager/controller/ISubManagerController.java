/*
 * Adds to the controller contract the column counts, plus access to and disposal of dynamic
 * columns tied to elements.
 */
package com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller;

import java.util.List;

import org.eclipse.swt.widgets.TreeColumn;

public interface ISubManagerController extends ITreeTableManagerController {
	
	void disposeDynColumnOf(Object element);

	int getFixedColumnCount();
	int getColumnCount();
	List<TreeColumn> getDynColumns();
}

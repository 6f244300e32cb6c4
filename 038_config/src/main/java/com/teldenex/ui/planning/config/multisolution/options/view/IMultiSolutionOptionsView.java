/*
 * Defines what the controller gets from the options view: the host composite, the indicator table
 * viewer and its three columns, switches for the up and down buttons, and access to the attached
 * controller.
 */
package com.teldenex.ui.planning.config.multisolution.options.view;

import com.teldenex.ui.planning.config.multisolution.options.controller.MultiSolutionOptionsController;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.widgets.Composite;

public interface IMultiSolutionOptionsView {

	Composite getComposite();

	TableViewer getTableViewer();

	TableViewerColumn getSelectedTVColumn();

	TableViewerColumn getNameTVColumn();

	TableViewerColumn getOrderTVColumn();

	void setUpEnabled(final boolean b);

	void setDownEnabled(final boolean b);
	
	MultiSolutionOptionsController getController();
	
	void setController(MultiSolutionOptionsController controller);

}

package com.teldenex.ui.planning.config.multisolution.solutions.view;

import com.teldenex.ui.planning.config.multisolution.solutions.controller.MultiSolutionResultsController;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The multi solution results view (dialog part)
 */
public interface IMultiSolutionResultsView {

	/**
	 * Returns the widget the view is built on, so the owner can set its layout data.
	 */
	public Composite getComposite();

	/**
	 * Get the solution results controller
	 * @return
	 */
	MultiSolutionResultsController getController();

	/**
	 * Get the table viewer
	 * @return
	 */
	public TableViewer getTableViewer();

	/**
	 * Set the results controller
	 * @param controller
	 */
	public void setController(MultiSolutionResultsController controller);

	/**
	 * Button that toggles the show mode of the indicator columns.
	 */
	public Button getSwitchModeButton();

}

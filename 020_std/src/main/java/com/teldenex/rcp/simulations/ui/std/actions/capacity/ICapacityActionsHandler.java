package com.teldenex.rcp.simulations.ui.std.actions.capacity;

import com.teldenex.ui.commons.rcp.action.IActionsHandler;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeSelection;

/**
 * The capacity actions view handler
 * 
 */
public interface ICapacityActionsHandler extends IActionsHandler {

	/**
	 * Creates a coefficient to the selected calendar
	 * 
	 * @param selected
	 *            an ITreeSelection
	 */
	public void createCoefficient(ISelection selected);

	/**
	 * Creates a coefficient folder
	 * 
	 * @param selected
	 *            an ITreeSelection
	 */
	public void createCoefficientFolder(ISelection selected);

	/**
	 * Creates a Calendar from the tree view
	 * 
	 * @param selected
	 *            an ITreeSelection
	 */
	public void createCalendar(ISelection selected);

	/**
	 * Opens the Coefficient from the tree view
	 * 
	 * @param selection
	 *            {@link ITreeSelection}
	 */
	public void openCoefficient(ISelection selection);

	/**
	 * Opens the Calendar from the tree view
	 * 
	 * @param selection
	 *            {@link ITreeSelection}
	 */
	public void openCalendar(ISelection selection);

	/**
	 * The four predicates below take an ITreeSelection rather than a plain ISelection. A caller
	 * holding the result of getSelection() must check its type and cast it before calling them.
	 */
	public boolean containsNonEditableCalendar(ITreeSelection selected);

	public boolean containsNonEditableCoefficient(ITreeSelection selected);

	public boolean parentCalendarValid(ITreeSelection selected);

	public boolean containsCalendarRoot(ITreeSelection selected);

}

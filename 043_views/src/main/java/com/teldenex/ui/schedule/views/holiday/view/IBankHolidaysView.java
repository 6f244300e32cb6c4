package com.teldenex.ui.schedule.views.holiday.view;

import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The IBankHolidaysView interface defines all existing views. <br>
 * Already implemented by @see {@link BankHolidaysComposite}
 */
public interface IBankHolidaysView {

	/** Gets the start date picker view. */
	public DateTimeCombo getStartDatePicker();

	/** Gets the end date picker view. */
	public DateTimeCombo getEndDatePicker();

	/** Gets the start date label declared before the start date picker. */
	public Label getStartDateLabel();

	/** Gets the end date label declared before the end date picker. */
	public Label getEndDateLabel();

	/** Gets the tree viewer used for displaying the list of closings. */
	public TreeViewer getTreeViewer();

	/** Gets the add button. */
	public Button getAddButton();

	/** Gets the remove button. */
	public Button getRemoveButton();

	/** Gets the text widget used for the circumstance reason. */
	public Text getCircumstanceText();
}

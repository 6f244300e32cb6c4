/*
 * Gives the controller the chooser's three date pickers, its containing composite and the
 * initial-date visibility switch.
 */
package com.teldenex.ui.planning.config.panel.dates.view;

import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;

import org.eclipse.swt.widgets.Composite;

public interface ISimulationDatesChooserView {
	public DateTimeCombo getStartDateTimeCombo();

	public DateTimeCombo getInitialDateTimeCombo();

	public DateTimeCombo getEndDateTimeCombo();

	public Composite getComposite();

	public void setInitialDateVisibility(boolean value);
}

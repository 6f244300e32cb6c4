/*
 * Gives a controller the picker's host composite and its ordered day cells.
 */
package com.teldenex.rcp.simulations.ui.prototypes.datepicker.view;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

public interface IDayPickerView {

    Composite getComposite();

    List<DayCell> getCells();
}

/*
 * Checks that when DayPicker receives a new model, a day cell reused for a date in the newly shown
 * month loses the grey it had as an outside-month day.
 */
package com.teldenex.rcp.simulations.ui.prototypes.datepicker.controller;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.ui.prototypes.datepicker.model.DateTimeModel;
import com.teldenex.rcp.simulations.ui.prototypes.datepicker.view.DayPicker;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateTime;
import org.junit.Test;

public class DayPickerControllerTest {

	@Test
	public void aDayOfTheNextMonthLosesItsGreyOnceThatMonthIsShown() {
		Shell shell = new Shell(Display.getDefault());
		try {
			// March 2021 fills cell 38 with April 1st (grey); April 2021 puts April 29th there.
			DayPicker picker = new DayPicker(shell, SWT.NONE, new DateTimeModel(new DateTime(2021, 3, 15, 0, 0, 0, 0)));
			picker.setModel(new DateTimeModel(new DateTime(2021, 4, 20, 0, 0, 0, 0)));
			// Child 38 of the picker is a cell; the day-number label is the first child of the
			// cell's first composite.
			Composite cell = (Composite) picker.getChildren()[38];
			Label label = (Label) ((Composite) cell.getChildren()[0]).getChildren()[0];
			assertEquals("29", label.getText());
			// Black shows that the grey from the March layout was reset, not carried over.
			assertEquals(TColor.BLACK.color(), label.getForeground());
		} finally {
			// Disposing in finally frees the picker's widgets even when an assertion fails.
			shell.dispose();
		}
	}
}

package com.teldenex.ui.schedule.views.calendar.view;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.ui.schedule.views.calendar.controller.CalendarController;
import com.teldenex.ui.schedule.views.calendar.model.CalendarModel;
import com.teldenex.ui.schedule.views.calendar.res.CalendarResources;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal editor of one calendar: a CalendarView driven by a CalendarController. Capacities and
 * bank holidays are written to the calendar as they change; OK writes the name and the validity
 * interval (after the view has validated the dates), Cancel restores capacities and bank holidays.
 */
public class CalendarDialog extends Dialog {

	private final Calendar calendar;
	private CalendarView view;
	private CalendarController controller;

	public CalendarDialog(Shell parentShell, Calendar calendar) {
		super(parentShell);
		this.calendar = calendar;
		setShellStyle(getShellStyle() | SWT.RESIZE | SWT.MAX);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(CalendarResources.CALENDAR_DIALOG_TITLE);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(900, 700);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		final Composite area = (Composite) super.createDialogArea(parent);
		view = new CalendarView(area, SWT.NONE);
		view.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		controller = new CalendarController(view);
		controller.setModel(new CalendarModel(calendar));
		return area;
	}

	@Override
	protected void okPressed() {
		// Invalid dates keep the dialog open; the view has already shown why.
		if (view.validate()) {
			controller.save();
			super.okPressed();
		}
	}

	@Override
	protected void cancelPressed() {
		controller.undo();
		super.cancelPressed();
	}

	@Override
	protected void handleShellCloseEvent() {
		controller.undo();
		super.handleShellCloseEvent();
	}
}

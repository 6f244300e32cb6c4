/*
 * Shows a modal percentage editor built from PercentageComposite and blocks in open() until the
 * user closes it, returning the entered value or null. While the dialog is open, each text change
 * is checked with the given IInputValidator; a valid entry is parsed into value and enables OK.
 * Cancel and Escape clear value, and Reset fills the field from the ICapacityRetriever for the
 * dialog's date. The listener fields are shared between open() and the dispose listener, which
 * detaches them when the shell closes.
 */
package com.teldenex.ui.schedule.views.calendar.view;

import com.teldenex.rcp.simulations.commons.widgets.calendar.DateLabel;
import com.teldenex.ui.schedule.views.calendar.model.ICapacityRetriever;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.joda.time.DateTime;

public class PercentageInputDialog extends Dialog {

	/**
	 * Result of the dialog; starts as initialValue, is rewritten by the listeners and is returned
	 * by open.
	 */
	Integer value;
	String labelTitle;
	String labelPrompt;
	Integer initialValue;
	Integer originalValue;
	Point initialPosition;
	DateTime date;
	DateLabel dateLabel;

	Listener okListener;
	Listener cancelListener;
	Listener resetListener;
	Listener modifyListener;
	Listener keyListener;

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param labelTitle
	 * @param labelPrompt
	 * @param initialValue
	 * @param initialPosition
	 */
	public PercentageInputDialog(Shell parent, String labelTitle, String labelPrompt, Integer initialValue, Point initialPosition) {
		// Without a date the date label is left unset and Reset passes null to the retriever.
		this(parent, labelTitle, labelPrompt, initialValue, initialPosition, null);
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param labelTitle
	 * @param labelPrompt
	 * @param initialValue
	 * @param initialPosition
	 * @param date
	 */
	public PercentageInputDialog(Shell parent, String labelTitle, String labelPrompt, Integer initialValue, Point initialPosition, DateTime date) {
		super(parent);
		this.labelTitle = labelTitle;
		this.labelPrompt = labelPrompt;
		this.initialValue = initialValue;
		this.value = initialValue;
		this.initialPosition = initialPosition;
		this.date = date;
	}

	public Integer open(final IInputValidator validator, final ICapacityRetriever retriever) {

		// Build GUI
		Shell parent = getParent();
		// APPLICATION_MODAL blocks input to the application's other shells while this one is open.
		Shell shell = new Shell(parent, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
		shell.setText(labelTitle);
		final PercentageComposite pc = new PercentageComposite(shell, SWT.NULL);
		final Text text = pc.getTextValue();
		final Button buttonOK = pc.getButtonOK();
		final Button buttonCancel = pc.getButtonCancel();
		final Button buttonReset = pc.getButtonReset();
		final DateLabel dateLabel = pc.getDateLabel();

		// Add dispose listener
		shell.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {

				// Remove listeners
				text.removeListener(SWT.Modify, modifyListener);
				buttonOK.removeListener(SWT.Selection, okListener);
				buttonCancel.removeListener(SWT.Selection, cancelListener);
				buttonReset.removeListener(SWT.Selection, resetListener);
				shell.removeListener(SWT.Traverse, keyListener);
				text.removeListener(SWT.Traverse, keyListener);

			}
		});

		// Set date
		if (this.date != null) {
			dateLabel.setDate(this.date);
		}

		// Set labels
		buttonOK.setText(Messages.PercentageInputDialog_ok);
		buttonCancel.setText(Messages.PercentageInputDialog_cancel);
		// Enter in the dialog triggers OK.
		shell.setDefaultButton(buttonOK);

		// Set initial value
		if (this.initialValue != null) {
			// Set before modifyListener is attached, so the initial text is not validated: OK
			// stays enabled and value keeps initialValue from the constructor until the user
			// edits.
			text.setText(this.initialValue.toString());
			text.setSelection(0, text.getText().length());
		}

		// Add listener for modify text
		modifyListener = new Listener() {
			public void handleEvent(Event e) {
				try {
					// Cleared first so any failure leaves null; isValid returns null for valid
					// text, and parsing can still throw for text the validator accepts but Integer
					// cannot hold, which disables OK.
					value = null;
					if (validator.isValid(text.getText()) == null) {
						value = new Integer(text.getText());
						buttonOK.setEnabled(true);
					} else {
						buttonOK.setEnabled(false);
					}
				} catch (Exception ex) {
					value = null;
					buttonOK.setEnabled(false);
				}
			}
		};
		text.addListener(SWT.Modify, modifyListener);

		// Add listener for OK
		okListener = new Listener() {
			public void handleEvent(Event e) {
				// OK keeps the current value; disposing the shell ends the loop in open.
				shell.dispose();
			}
		};
		buttonOK.addListener(SWT.Selection, okListener);

		// Add listener for cancel
		cancelListener = new Listener() {

			public void handleEvent(Event e) {
				value = null;
				shell.dispose();
			}

		};
		buttonCancel.addListener(SWT.Selection, cancelListener);

		// Add listener for reset
		resetListener = new Listener() {

			public void handleEvent(Event e) {
				// Setting the text fires Modify, so the capacity is validated and stored in value
				// like typed input.
				text.setText(retriever.getCapacity(date).toString().trim());
				text.setSelection(0, text.getText().length());
				text.setFocus();
			}

		};
		buttonReset.addListener(SWT.Selection, resetListener);

		// ESC = Cancel
		keyListener = new Listener() {
			public void handleEvent(Event e) {
				// Clears the result and lets the escape traversal proceed, which closes the shell
				// as a cancel.
				if (e.detail == SWT.TRAVERSE_ESCAPE) {
					value = null;
					e.doit = true;
				}
			}
		};
		shell.addListener(SWT.Traverse, keyListener);
		text.addListener(SWT.Traverse, keyListener);

		// Show dialog
		shell.pack();
		Rectangle displayRectangle = shell.getDisplay().getBounds();
		// Keeps the shell's bottom-right corner inside the display: display width 1920, shell
		// width 300 and requested x 1800 give min(1620, 1800) = 1620; initialPosition must not be
		// null.
		shell.setLocation(new Point(Math.min(displayRectangle.width - shell.getSize().x, this.initialPosition.x), Math.min(displayRectangle.height - shell.getSize().y, this.initialPosition.y)));
		shell.open();
		Display display = parent.getDisplay();
		// Nested event loop; open returns only after OK, Cancel or Escape disposes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}

		// Parsed value, or null if cancelled
		return this.value;

	}

}

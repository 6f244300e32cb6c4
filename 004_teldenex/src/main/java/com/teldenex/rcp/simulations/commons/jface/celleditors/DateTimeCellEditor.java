package com.teldenex.rcp.simulations.commons.jface.celleditors;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.joda.time.DateTime;

/**
 * Editor de Celda que contiene una fecha
 * 
 */
public class DateTimeCellEditor extends CellEditor {

	/**
	 * Assigned in createControl, which the CellEditor constructor calls. It has no initializer, so
	 * that assignment survives once the superclass constructor returns.
	 */
	protected DateTimeCombo picker;

	/**
	 * Crea un nuevo CellEditor para editar Fechas en la celda
	 * 
	 * @param parent
	 *            el parent del cellEditor
	 */
	public DateTimeCellEditor(final Composite parent) {
		super(parent);
	}

	/**
	 * Listeners passed here are ignored; selection in the picker is handled inside createControl.
	 */
	public void addSelectionListener(final SelectionListener listener) {
		// nothing to do here
	}

	public void removeSelectionListener(final SelectionListener listener) {
		// nothing to do here
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.CellEditor#createControl
	 */
	@Override
	protected Control createControl(final Composite parent) {
		picker = new DateTimeCombo(parent, SWT.DROP_DOWN);
		picker.setDateFormat(LocaleHelper.getDatePattern());
		picker.addTraverseListener(new TraverseListener() {
			public void keyTraversed(final TraverseEvent event) {
				if (event.detail == SWT.TRAVERSE_ESCAPE) {
					// Cancel editing if Escape key is pressed
					fireCancelEditor();
					deactivate();
				} else if (event.detail == SWT.TRAVERSE_RETURN) {
					// Update the value in the cell editor if Return key is
					// pressed
					fireApplyEditorValue();
					deactivate();
				}
			}
		});
		picker.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(final FocusEvent event) {
				DateTimeCellEditor.this.focusLost();
			}
		});
		picker.addSelectionListener(new SelectionListener() {
			public void widgetSelected(final SelectionEvent event) {
				// A String is parsed with the locale date pattern, a DateTime is used as is, and
				// null clears. Any other type leaves the picker unchanged but is still applied.
				// Both single and default selection apply and hide the editor.
				doSetValue(event.data);
				fireApplyEditorValue();
				deactivate();
			}

			public void widgetDefaultSelected(final SelectionEvent event) {
				doSetValue(event.data);
				fireApplyEditorValue();
				deactivate();
			}
		});

		return picker;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.CellEditor#getControl()
	 */
	@Override
	public Control getControl() {
		return picker;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.CellEditor#dispose()
	 */
	@Override
	public void dispose() {
		// Guarded so repeated dispose calls, or a picker already disposed with its parent, do
		// nothing.
		if (picker != null && !picker.isDisposed()) {
			picker.dispose();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.CellEditor#doGetValue()
	 */
	@Override
	protected Object doGetValue() {
		if (picker != null) {
			final DateTime dateTime = picker.getDateTime();
			// May be null when no date is set.
			return dateTime;
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.CellEditor#doSetFocus()
	 */
	@Override
	protected void doSetFocus() {
		if (picker != null) {
			picker.setFocus();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.CellEditor#doSetValue(java.lang.Object)
	 */
	@Override
	protected void doSetValue(final Object value) {
		if (picker != null) {
			if (value == null) {
				picker.setDateTime(null);
			} else if (value instanceof String) {
				final DateTime date = LocaleHelper.parseDate((String) value);
				picker.setDateTime(date);
			} else if (value instanceof DateTime) {
				final DateTime dateTime = (DateTime) value;
				picker.setDateTime(dateTime);
			}
		}
	}

	/*
	 * (non-Javadoc) Method declared on CellEditor (overriding the default to
	 * show the picker).
	 * 
	 * @see org.eclipse.jface.viewers.CellEditor#activate()
	 */
	@Override
	public void activate() {
		if (picker != null) {
			// Only toggles visibility; the picker is created once and reused between edits.
			picker.setVisible(true);
		}
	}

	/*
	 * (non-Javadoc) Method declared on CellEditor (overriding the default to
	 * hide the picker).
	 * 
	 * @see org.eclipse.jface.viewers.CellEditor#deactivate()
	 */
	@Override
	public void deactivate() {
		if (picker != null) {
			picker.setVisible(false);
		}
	}

	protected void focusLost() {
		// Losing focus only hides the picker. No apply or cancel is fired, so listeners are not
		// told the edit ended.
		if (isActivated()) {
			deactivate();
		}
	}
}

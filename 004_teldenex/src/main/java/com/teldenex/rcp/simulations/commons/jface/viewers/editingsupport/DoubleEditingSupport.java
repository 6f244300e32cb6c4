/*
 * Edits a double property of model objects as locale-formatted text. getValue turns the property
 * into a string with LocaleHelper.formatDouble, and setValue parses the edited text back and
 * writes it through the reflective setter of PropertyEditingSupport, then refreshes the row.
 */
package com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport;

import com.teldenex.rcp.simulations.commons.jface.celleditors.DoubleCellEditor;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;

import java.text.ParseException;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DoubleEditingSupport extends PropertyEditingSupport {

	private final boolean isPlusMinusOk;
	
	// ***************************************************************************

	private boolean isPlusMinusOk() {
		return isPlusMinusOk;
	}
	
	protected CellEditor getCellEditor(Object element) {
		ColumnViewer viewer = getViewer();
		
		if (viewer != null) {
			Control control = viewer.getControl();
			
			// No editor is offered when the viewer has no Composite control, and JFace then does
			// not start editing.
			if ((control != null) && (control instanceof Composite)) {
				return new DoubleCellEditor((Composite) control);
			}
		}
		
		return null;
	}
	
	protected Object getValue(Object element) {
		Object property = getProperty(element);
		
		String result;
		
		if (property instanceof Double) {
			result = LocaleHelper.formatDouble(((Double) property).doubleValue(), 1);
		} else {
			// A null or non-Double property is shown as zero, so the editor never starts empty.
			result = LocaleHelper.formatDouble(0.0, 1);
		}
		
		return result;
	}

	protected void setValue(Object element, Object value) {
		try {
			if (value instanceof String) {
				String result = (String) value;
				// Text LocaleHelper cannot parse throws ParseException, caught below, so the
				// property stays unchanged and the row is not refreshed.
				double parsedValue = LocaleHelper.parseDouble(result);
				setProperty(element, parsedValue);
			} else {
				// A non-String value is cast to Double, so any other type fails with
				// ClassCastException.
				setProperty(element, ((Double) value).doubleValue());
			}

			getViewer().refresh(element);
		} catch (ParseException e) {
		}
	}

	// ***************************************************************************

	public DoubleEditingSupport(ColumnViewer viewer, 
			Class<?> klass, String property, boolean isPlusMinusOk) throws SecurityException, NoSuchMethodException {
		// double.class makes the constructor look up a setter taking a primitive double; the
		// parsed value is boxed to Double on its way through setProperty, which accepts any
		// Number.
		super(viewer, klass, property, double.class);
		this.isPlusMinusOk = isPlusMinusOk;
	}
	
	// ***************************************************************************

}

/*
 * Shows a fractional double property as a percentage and stores edits back as a fraction. getValue
 * multiplies by 100 and formats the result, and setValue parses the edited text and divides by 100
 * before writing through the reflective setter of PropertyEditingSupport. For example a stored
 * 0.25 appears as 25, and entering 12.5 stores 0.125.
 */
package com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport;

import com.teldenex.rcp.simulations.commons.jface.celleditors.DoubleCellEditor;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;

import java.text.ParseException;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class PercentEditingSupport extends PropertyEditingSupport {

	private final boolean isPlusMinusOk;
	
	// ***************************************************************************

	protected CellEditor getCellEditor(Object element) {
		ColumnViewer viewer = getViewer();
		
		if (viewer != null) {
			Control control = viewer.getControl();
			
			if ((control != null) && (control instanceof Composite)) {
				// The plus/minus flag is passed on to the DoubleCellEditor.
				return new DoubleCellEditor((Composite) control, isPlusMinusOk);
			}
		}
		
		return null;
	}
	
	protected Object getValue(Object element) {
		Object property = getProperty(element);
		
		double value = 0.0;
		
		// A null or non-Double property is shown as 0.
		if (property instanceof Double) {
			value = ((Double) property).doubleValue();
		}
		
		// Convert the internal fraction to its percent representation
		value *= 100.0;

		return LocaleHelper.formatDouble(value);
	}

	protected void setValue(Object element, Object value) {
		try {
			double percent;
			double result = 0.0;
			
			if (value instanceof String) {
				// Unparseable text throws ParseException, caught below, leaving the property and
				// the row unchanged.
				result = LocaleHelper.parseDouble((String) value);
			} else {
				result = ((Double) value).doubleValue();
			}
			
			// Convert the percent to the internal fraction representation
			if (result != 0.0) {
				// Zero is written as 0.0 directly; any other value is divided, e.g. 50 becomes
				// 0.5.
				percent = result /100.0;
			} else {
				percent = 0.0;
			}

			// The value is boxed as Double, which setProperty accepts as a Number for the
			// primitive double setter.
			setProperty(element, new Double(percent));
			
			getViewer().refresh(element);
		} catch (ParseException e) {
		}
	}

	// ***************************************************************************

	public PercentEditingSupport(ColumnViewer viewer, 
			Class<?> klass, String property, boolean isPlusMinusOk) throws SecurityException, NoSuchMethodException {
		super(viewer, klass, property, double.class);

		this.isPlusMinusOk = isPlusMinusOk;
	}
	
	// ***************************************************************************

}

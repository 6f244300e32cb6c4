/*
 * Edits a long property of model objects as decimal text in an IntegerCellEditor. getValue turns
 * the property into its string form, and setValue converts the edited text back to a long, stores
 * it through the reflective setter of PropertyEditingSupport and refreshes the row.
 */
package com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport;

import com.teldenex.rcp.simulations.commons.jface.celleditors.IntegerCellEditor;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class LongEditingSupport extends PropertyEditingSupport {

	private final boolean isPlusMinusOk;
	
	// ***************************************************************************
	
	private static final Logger logger = Logger.getLogger(LongEditingSupport.class);
	
	// ***************************************************************************

	protected CellEditor getCellEditor(Object element) {
		ColumnViewer viewer = getViewer();
		
		if (viewer != null) {
			Control control = viewer.getControl();
			
			if ((control != null) && (control instanceof Composite)) {
				// The plus/minus flag is handed to the cell editor; this class does not check
				// signs itself.
				return new IntegerCellEditor((Composite) control, isPlusMinusOk);
			}
		}
		
		return null;
	}
	
	protected Object getValue(Object element) {
		// Each read and write is logged at info level.
		logger.info("getValue()");
		
		Object property = getProperty(element);
		
		String result;
		
		if (property instanceof Long) {
			result = ((Long) property).toString();
		} else {
			// A null or non-Long property is shown as "0".
			result = "0";
		}
		
		return result;
	}

	protected void setValue(Object element, Object value) {
		logger.info("setValue()");

		if (value instanceof String) {
			// Text is parsed as a decimal long, so "42" becomes 42L, while text such as "1.5"
			// throws NumberFormatException out of this method.
			setProperty(element, new Long((String) value).longValue());
		} else {
			setProperty(element, ((Long) value).longValue());
		}
		
		getViewer().refresh(element);
	}

	// ***************************************************************************

	public LongEditingSupport(ColumnViewer viewer, 
			Class<?> klass, String property, boolean isPlusMinusOk) throws SecurityException, NoSuchMethodException {
		// long.class requires the model class to expose a public setter taking a primitive long,
		// otherwise the constructor throws NoSuchMethodException.
		super(viewer, klass, property, long.class);
		this.isPlusMinusOk = isPlusMinusOk;
	}
	
	// ***************************************************************************

}

package com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.jface.celleditors.DateTimeCellEditor;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.widgets.Composite;
import org.joda.time.DateTime;

public class DateEditingSupport extends PropertyEditingSupport {

	/**
	 * getValue adds these days and setValue subtracts them. With 1, an internal 10th shows as the
	 * 11th, and entering the 11th stores the 10th.
	 */
	private final int dayIncrement;
	
	// ***************************************************************************

	protected CellEditor getCellEditor(Object element) {
		// Assumes the viewer control is a Composite.
		return new DateTimeCellEditor((Composite) getViewer().getControl());
	}
	
	protected Object getValue(Object element) {
		Object value = getProperty(element);
		
		// Consider day increment to get the external date representation
		if (value instanceof DateTime) {
			DateTime date = (DateTime) value;
			date = TimeUnit.DAY.increment(dayIncrement, date);
			value = date;
		}
		
		return value;
	}

	protected void setValue(Object element, Object value) {
		DateTime date = (DateTime) value;

		// Consider day increment to get the internal date representation
		if (date != null) {
			// A null date is stored as null without shifting.
			date = TimeUnit.DAY.increment(-dayIncrement, date);
		}
		
		setProperty(element, date);

		// Refresh so the row shows the value as stored.
		getViewer().refresh(element);
	}

	// ***************************************************************************

	public DateEditingSupport(ColumnViewer viewer, 
			Class<?> klass, String property) throws SecurityException, NoSuchMethodException {
		// A zero increment shows dates exactly as stored.
		this(viewer, klass, property, 0);
	}

	/**
	 * @param viewer
	 * @param dayIncrement value to be added to internal date 
	 * (1 means the internal day is midnight 00:00 of next day) in the editor
	 */
	public DateEditingSupport(ColumnViewer viewer, 
			Class<?> klass, String property, int dayIncrement) throws SecurityException, NoSuchMethodException {
		super(viewer, klass, property, DateTime.class);
		this.dayIncrement = dayIncrement;
	}

	// ***************************************************************************

}

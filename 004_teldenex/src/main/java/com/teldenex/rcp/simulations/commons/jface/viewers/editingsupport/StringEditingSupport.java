package com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport;

import com.teldenex.rcp.simulations.commons.jface.celleditors.StringCellEditor;
import com.teldenex.rcp.simulations.commons.jface.viewers.CustomTreeviewer;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.widgets.Composite;

public class StringEditingSupport extends PropertyEditingSupport
{
	/**
	 * Defaults to 0 until setIndex is called, so column 0 is reported as last edited unless -1 is
	 * set to turn reporting off.
	 */
	private int index;
	
	protected CellEditor getCellEditor(final Object element)
	{
		// A new editor is built on each call, parented to the viewer's control, which must be a
		// Composite.
		return new StringCellEditor((Composite)getViewer().getControl());
	}

	protected Object getValue(final Object element)
	{
		return getProperty(element);
	}

	protected void setValue(final Object element, final Object value)
	{
		setProperty(element, value);
		// Refresh before recording the column so the row already shows the stored value.
		getViewer().refresh(element);
		if(index != -1 && getViewer() instanceof CustomTreeviewer)
			((CustomTreeviewer)getViewer()).setLastEditedColumn(index);
	}

	/**
	 * Creates a new instance of the class <b>StringEditingSupport</b>.
	 * 
	 * @param viewer the viewer
	 * @param beanClass the bean class
	 * @param propertyName the name of the property to modify
	 */
	public StringEditingSupport(ColumnViewer viewer, Class<?> beanClass, String propertyName)
		throws SecurityException, NoSuchMethodException
	{
		super(viewer, beanClass, propertyName, String.class);
	}
	
	/**
	 * Set the column index
	 * @param index the index
	 */
	public void setIndex(int index)
	{
		this.index = index;
	}

}

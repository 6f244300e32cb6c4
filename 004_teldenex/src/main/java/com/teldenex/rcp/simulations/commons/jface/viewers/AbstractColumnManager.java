/*
 * Binds one JFace column to its viewer, building the column's editing support and label provider
 * once in the constructor through two abstract factory methods. refresh redraws one element or the
 * whole viewer with drawing suspended, and setIndex forwards a column index to string or name
 * editing support. getControl and getComposite give subclasses null-tolerant access to the
 * viewer's widget.
 */
package com.teldenex.rcp.simulations.commons.jface.viewers;

import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.NameEditingSupport;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.StringEditingSupport;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class AbstractColumnManager {

	private final ColumnViewer columnViewer;
	private final EditingSupport editingSupport;
	private final CellLabelProvider labelProvider;
	private final Object columnData;
	
	// ***************************************************************************

	protected static boolean isSame(Object object1, Object object2) {
		// Null-tolerant equality: two nulls are equal, otherwise equals is called on whichever
		// side is not null, e.g. isSame(null, "a") calls "a".equals(null) and gives false.
		boolean same = false;
		
		if (object1 == object2) {
			same = true;
		} else if (object1 != null) {
			same = object1.equals(object2);
		} else if (object2 != null) {
			same = object2.equals(object1);
		}
		
		return same;
	}
	
	protected abstract EditingSupport createEditingSupport(ColumnViewer viewer);
	protected abstract CellLabelProvider createLabelProvider();

	protected Control getControl() {
		Control control = null;
		
		ColumnViewer viewer = getColumnViewer();
		
		if (viewer != null) {
			control = viewer.getControl();
		}
		
		return control;
	}
	
	/**
	 * Returns null when there is no viewer, no control, or a control that is not a Composite.
	 */
	protected Composite getComposite() {
		Composite composite = null;
		
		Control control = getControl();
		
		if (control instanceof Composite) {
			composite = (Composite) control;
		}
		
		return composite;
	}
	
	// ***************************************************************************

	public AbstractColumnManager(ColumnViewer viewer) {
		this(viewer, null);
	}

	public AbstractColumnManager(ColumnViewer colViewer, Object colData) {
		super();
		
		this.columnViewer = colViewer;
		this.columnData = colData;
		// Both factories run from the constructor, before any subclass field initialisers, so
		// overrides must not rely on subclass fields; columnViewer and columnData are already set,
		// so getColumnViewer and getColumnData can be used.
		this.editingSupport = createEditingSupport(colViewer);
		this.labelProvider = createLabelProvider();
	}

	// ***************************************************************************
	
	public void refresh(Object element) {
		final ColumnViewer viewer = getColumnViewer();
		
		if (viewer != null) {
			final Control control = viewer.getControl();
			
			// Skips disposed controls, since SWT widgets throw once they are disposed.
			if ((control != null) && !control.isDisposed()) {
				try {
					// Redraw is turned off for the refresh and turned back on in finally, so an
					// exception during refresh cannot leave the control frozen.
					control.setRedraw(false);
					
					// A null element, as passed by refresh(), refreshes the whole viewer.
					if (element != null) {
						viewer.refresh(element);
					} else {
						viewer.refresh();
					}
				} finally {
					control.setRedraw(true);
				}
			}
		}
	}

	public void refresh() {
		refresh(null);
	}

	public EditingSupport getEditingSupport() {
		return editingSupport;
	}

	public CellLabelProvider getLabelProvider() {
		return labelProvider;
	}
	
	// ***************************************************************************

	public ColumnViewer getColumnViewer() {
		return columnViewer;
	}

	public Object getColumnData() {
		return this.columnData;
	}

	// ***************************************************************************

	public void setIndex(int column) {
		// Only StringEditingSupport and NameEditingSupport take an index; with any other editing
		// support the call does nothing.
		if (getEditingSupport() instanceof StringEditingSupport) {
			((StringEditingSupport) getEditingSupport()).setIndex(column);
		} else if (getEditingSupport() instanceof NameEditingSupport) {
			((NameEditingSupport) getEditingSupport()).setIndex(column);
		}
	}

	// ***************************************************************************

}

package com.teldenex.ui.diagnosis.input.controller;

import com.teldenex.ui.diagnosis.input.model.data.IDiagnosisData;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Table;

public class CheckboxEditingSupport extends EditingSupport {

	private CheckboxCellEditor checkbCellEditor;

	/**
	 * Create a new CheckboxEditingSupport
	 * 
	 * @param viewer
	 */
	public CheckboxEditingSupport(ColumnViewer viewer, Table table) {
		super(viewer);
		// One cell editor instance is shared by every row of the table.
		checkbCellEditor = new CheckboxCellEditor(table);
	}

	/**
	 * Editing is always supported
	 * 
	 * @param element
	 *            a diagnosis element
	 */
	@Override
	protected boolean canEdit(Object element) {
		return true;
	}

	/**
	 * @param element
	 * @return the cell editor
	 */
	@Override
	protected CellEditor getCellEditor(Object element) {
		return checkbCellEditor;
	}

	/**
	 * @param element
	 * @return the checked state of the diagnosis element
	 */
	@Override
	protected Object getValue(Object element) {
		if (element instanceof IDiagnosisData)
			return ((IDiagnosisData) element).isChecked();
		// Elements that are not diagnosis data always read as unchecked.
		return Boolean.valueOf(false);
	}

	/**
	 * Toggles the checked state of the diagnosis element
	 * 
	 * @param element
	 * @param value
	 */
	@Override
	protected void setValue(Object element, Object value) {
		
		// The value from the cell editor is not read; the stored state is inverted, so each commit
		// flips it once.
		if(element instanceof IDiagnosisData){
			IDiagnosisData data = (IDiagnosisData) element;
			boolean val = data.isChecked();
			data.setChecked(!val);
			// The whole viewer is refreshed, not just the edited row.
			getViewer().refresh();
		}
	}
}

/*
 * Supplies everything the export profile table needs for its name column: the cell editor, the row
 * label and tooltip, the header text and the width. When a row is edited, the editing support
 * reads the current name from the profile and shows it in a text editor. Committing the edit
 * writes the typed string back through setName and then asks the controller to refresh. Rows that
 * are not profiles can't be edited and show no text.
 */
package com.teldenex.ui.pfd.importexport.export.profile.controller;

import com.teldenex.ui.pfd.importexport.export.profile.model.IProfileData;
import com.teldenex.ui.pfd.importexport.export.profile.view.Messages;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Editable profile name column. Renaming also moves the profile's file path, so the controller
 * refreshes the table and the page's validity afterwards.
 */
public class NameProfileColumnManager implements IProfileColumnManager {

	/**
	 * Viewer the editing support is bound to; its control also parents the text editor, so it must
	 * be a Composite.
	 */
	private final ColumnViewer viewer;

	/**
	 * Told to refresh after every committed rename.
	 */
	private final ExportProfilesController controller;

	public NameProfileColumnManager(ColumnViewer viewer, ExportProfilesController controller) {
		this.viewer = viewer;
		this.controller = controller;
	}

	@Override
	public EditingSupport getEditingSupport() {
		return new EditingSupport(viewer) {

			@Override
			protected boolean canEdit(Object element) {
				// Only profile rows get an editor, which is what keeps the casts in getValue and
				// setValue from failing.
				return element instanceof IProfileData;
			}

			// Created on the first edit and reused for every later row, so the whole column shares
			// one editor widget.
			private CellEditor cellEditor;

			@Override
			protected CellEditor getCellEditor(Object element) {
				if (cellEditor == null) {
					cellEditor = new TextCellEditor((Composite) viewer.getControl());
				}
				return cellEditor;
			}

			@Override
			protected Object getValue(Object element) {
				return ((IProfileData) element).getName();
			}

			@Override
			protected void setValue(Object element, Object value) {
				((IProfileData) element).setName((String) value);
				// The refresh comes after setName, so whatever it recomputes already sees the new
				// name.
				controller.refresh();
			}
		};
	}

	@Override
	public CellLabelProvider getLabelProvider() {
		return new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof IProfileData) {
					return ((IProfileData) element).getName();
				}
				// Rows of any other type show an empty cell and no tooltip.
				return null;
			}

			@Override
			public String getToolTipText(Object element) {
				if (element instanceof IProfileData) {
					return ((IProfileData) element).getTooltip();
				}
				return null;
			}
		};
	}

	@Override
	public int getStyle() {
		return SWT.CENTER;
	}

	@Override
	public String getTitle() {
		return Messages.ExportProfilesComposite_profile;
	}

	@Override
	public String getTitleTooltip() {
		return Messages.ExportProfilesComposite_profile;
	}

	@Override
	public int getWidth() {
		// Initial column width in pixels.
		return 90;
	}
}

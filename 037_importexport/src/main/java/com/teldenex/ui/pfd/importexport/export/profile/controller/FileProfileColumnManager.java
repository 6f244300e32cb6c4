/*
 * Describes a read-only column that shows, for each profile row, the file name it is exported to,
 * with the same text as tooltip. It gives no editing support, so the table offers no cell editor
 * for it.
 */
package com.teldenex.ui.pfd.importexport.export.profile.controller;

import com.teldenex.ui.pfd.importexport.export.profile.model.IProfileData;
import com.teldenex.ui.pfd.importexport.export.profile.view.Messages;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.SWT;

/**
 * Read-only column with the .pfd file each profile is exported to.
 */
public class FileProfileColumnManager implements IProfileColumnManager {

	public FileProfileColumnManager(ColumnViewer viewer) {
	}

	/**
	 * The path follows the name and the directory page, so it is not edited here.
	 */
	@Override
	public EditingSupport getEditingSupport() {
		// A null support is the interface's sign of a read-only column.
		return null;
	}

	@Override
	public CellLabelProvider getLabelProvider() {
		return new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof IProfileData) {
					return ((IProfileData) element).getFileName();
				}
				return null;
			}

			@Override
			public String getToolTipText(Object element) {
				// The tooltip repeats the full name, which a 200-pixel column may cut off.
				return getText(element);
			}
		};
	}

	@Override
	public int getStyle() {
		return SWT.CENTER;
	}

	@Override
	public String getTitle() {
		return Messages.ExportProfilesComposite_file;
	}

	@Override
	public String getTitleTooltip() {
		return Messages.ExportProfilesComposite_file;
	}

	@Override
	public int getWidth() {
		return 200;
	}
}

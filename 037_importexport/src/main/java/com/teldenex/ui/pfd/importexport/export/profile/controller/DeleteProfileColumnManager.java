package com.teldenex.ui.pfd.importexport.export.profile.controller;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.pfd.importexport.export.profile.model.IProfileData;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Image;

/**
 * Last column of the profiles table: a delete icon on each row (the composite removes the selected
 * profiles when this column is clicked).
 */
public class DeleteProfileColumnManager {

	public DeleteProfileColumnManager(TableViewer viewer) {
	}

	public CellLabelProvider getLabelProvider() {
		return new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return null;
			}

			@Override
			public Image getImage(Object element) {
				if (element instanceof IProfileData) {
					return TIcon.DELETE.image();
				}
				return null;
			}
		};
	}
}

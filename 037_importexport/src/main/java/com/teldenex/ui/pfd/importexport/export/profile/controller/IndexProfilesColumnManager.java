/*
 * Describes the index column: each profile row shows its getIndex value as text, other rows stay
 * empty, and the column has no editing.
 */
package com.teldenex.ui.pfd.importexport.export.profile.controller;

import com.teldenex.ui.pfd.importexport.export.profile.model.IProfileData;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;

/**
 * First column of the profiles table: the profile's 1-based position.
 */
public class IndexProfilesColumnManager {

	public IndexProfilesColumnManager(ColumnViewer viewer) {
	}

	public CellLabelProvider getLabelProvider() {
		return new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof IProfileData) {
					return String.valueOf(((IProfileData) element).getIndex());
				}
				return null;
			}
		};
	}
}

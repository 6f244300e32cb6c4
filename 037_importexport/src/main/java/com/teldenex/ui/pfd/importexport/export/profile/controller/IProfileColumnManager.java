package com.teldenex.ui.pfd.importexport.export.profile.controller;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * Describes one column of a profile table or node tree: its label provider, its editing support
 * (null when the column is read-only), and its header style, title, tooltip and width.
 */
public interface IProfileColumnManager {

	public EditingSupport getEditingSupport();

	public CellLabelProvider getLabelProvider();

	public int getStyle();

	public String getTitle();

	public String getTitleTooltip();

	public int getWidth();
}

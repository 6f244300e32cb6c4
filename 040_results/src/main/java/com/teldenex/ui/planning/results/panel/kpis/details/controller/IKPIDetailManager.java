package com.teldenex.ui.planning.results.panel.kpis.details.controller;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public interface IKPIDetailManager {

	/**
	 * Creates an instance of the label provider to be used on a table viewer column.
	 * 
	 * @return A label provider to be used in the management of table viewer.
	 */
	public ColumnLabelProvider createLabelProvider();
	
	/**
	 * Gets the header text to be used with the column.
	 * 
	 * @return The header text.
	 */
	public String getHeaderText();
	
	/**
	 * Gets the width of the column.
	 * 
	 * @return The width of the column.
	 */
	public int getWidth();

}

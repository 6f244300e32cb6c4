package com.teldenex.ui.conflicts.model;

import com.teldenex.ui.conflicts.model.data.IConflictData;

import java.util.List;
import java.util.Map;

/**
 * Model for the conflicts detail table 
 */
public interface IDetailConflictsModel {
	/**
	 * Return the conflict objects for the table
	 * @return Object[] Array containing the conflicts objects and their descriptions in the table
	 */
	public abstract Object[] getElements();

	/**
	 * Return the columns in the table
	 * @return Map<String, Boolean> Map containing the columns of the table and their state
	 */
	public abstract Map<String, Boolean> getColumns();

	/**
	 * Return the conflict objects for the table in list format
	 * @return List<IConflictData> List containing the conflicts objects and their descriptions in the table
	 */
	public abstract List<IConflictData> getElementsList();
}

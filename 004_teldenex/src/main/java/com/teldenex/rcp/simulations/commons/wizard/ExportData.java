package com.teldenex.rcp.simulations.commons.wizard;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * Base class for exports of the project's resources and tasks; subclasses write data in the chosen
 * format.
 */
public abstract class ExportData extends ManageData
{
	public enum Export_Type
	{
		CSV, XML, EXCEL
	}

	Export_Type exportType;

	/**
	 * Creates the export data
	 * 
	 * @param projectName
	 * @param exportType
	 * @param context
	 * 
	 * @throws ModelException
	 */
	public ExportData(String projectName, Export_Type exportType, Context context) throws ModelException
	{
		// No progress session is passed, so getProgressSession() returns null for every export.
		super(projectName, context, null);
		this.exportType = exportType;
	}

	/**
	 * Exports Resources
	 * 
	 * @throws Exception
	 */
	protected abstract void exportResources() throws Exception;

	/**
	 * Exports tasks
	 * 
	 * @throws Exception
	 */
	protected abstract void exportTasks() throws Exception;

}

package com.teldenex.rcp.simulations.commons.wizard;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.Task;

import org.apache.log4j.Logger;

/**
 * Common state for import and export helpers: project name, model context and an optional progress
 * session.
 */
public abstract class ManageData
{
	private static Logger logger = Logger.getLogger(ManageData.class);

	private String projectName;

	private Context context;

	private ProgressSession progressSession;

	/**
	 * 
	 * @param projectName
	 * @param context
	 * @param progressSession
	 */
	protected ManageData(String projectName, Context context, ProgressSession progressSession)
	{
		this.projectName = projectName;
		this.context = context;
		this.progressSession = progressSession;
	}

	/**
	 * @return the projectName
	 */
	protected String getProjectName()
	{
		return projectName;
	}

	/**
	 * @return the context
	 */
	public Context getContext()
	{
		return context;
	}

	/**
	 * @return the progressSession
	 */
	protected ProgressSession getProgressSession()
	{
		return progressSession;
	}

	/**
	 * Return the root resource from the context
	 * 
	 * @return
	 */
	protected Resource getRootResource()
	{
		// Each accessor logs an error and returns null when the context is null, so callers must
		// handle null.
		if (getContext() != null)
		{
			return getContext().getResources();
		}
		else
		{
			logger.error("Context is null");
		}
		return null;
	}

	/**
	 * Return the root task from the context
	 * 
	 * @return
	 */
	protected Task getRootTask()
	{
		if (getContext() != null)
		{
			return getContext().getProjects();
		}
		else
		{
			logger.error("Context is null");
		}
		return null;

	}

	/**
	 * Returns the last planner from the context
	 * 
	 * @return
	 */
	protected ResourcePlanner getLastPlanner()
	{
		if (getContext() != null)
		{
			return getContext().getLastPlanner();
		}
		else
		{
			logger.error("Context is null");
		}
		return null;
	}

	/**
	 * Computes spaces
	 * 
	 * @param numberOfSpaces
	 * @return
	 */
	protected String addSpaces(int numberOfSpaces)
	{
		// Example: 3 gives "%3s" of " ", a string of three spaces.
		if (numberOfSpaces > 0)
		{
			return String.format("%" + numberOfSpaces + "s", " ");
		}
		else
		{
			// Zero or a negative count still yields one space, never an empty string.
			return " ";
		}
	}
}

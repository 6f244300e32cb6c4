package com.teldenex.rcp.simulations.commons.wizard.data;

/**
 * Only compile-time String constants, so classes using them must be recompiled after any value
 * changes.
 */
public class IEConstants {

	public final static String ROOT_NODE_NAME = "ROOT";

	/** Separator used between folder names. */
	public final static String FOLDER_SEPARATOR = "#";

	/** This prefix is used to identify task IDs. */
	public final static String TASK_ID = "_$$TASK_ID$$";

	/** This prefix is used to identify resources. */
	public final static String RESOURCE_ID = "_$$RESOURCE_ID$$";

	/** This prefix is used to identify resources coming from jira. */
	public final static String JIRA_RESOURCE_ID = "_$$JIRA_RESOURCE_ID$$";

}

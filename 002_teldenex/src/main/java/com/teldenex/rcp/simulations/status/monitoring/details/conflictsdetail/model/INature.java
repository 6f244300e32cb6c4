package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model;

/**
 * define the object which represent a conflits nature
 */
public interface INature {

	/**
	 * Nature : Resource
	 */
	public final static String RESOURCE = "Resource";
	/**
	 * Nature : Project Task
	 */
	public final static String PROJECT = "Project";
	/**
	 * Nature : Progress
	 */
	public final static String PROGRESS = "Progress";
	/**
	 * Nature : Simulation
	 */
	public final static String CONTEXT = "Simulation";
	/**
	 * Nature : Unknow because a case is not defined in our code
	 */
	public final static String UNKNOW = "Unknow";
}

package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model;

/**
 * This interface requires all the necessary methods to fill a line of the
 * conflits windows logs
 */
public interface IConflictLogLine extends Comparable<IConflictLogLine> {

	/**
	 * ConflictsModel sorts all lines of one list together, so compareTo must work across every
	 * implementation. getNature should return an INature constant.
	 */
	public final static String USED = "Possible conflict: this object is used by the user";

	/**
	 * Method that return the real nature of the conflit: Simulation, Resource,
	 * Task, Progress or not known. Care you must use a constant defined in
	 * {@link INature}
	 * 
	 * @return
	 */
	public String getNature();

	/**
	 * Method that return the current line label
	 * 
	 * @return String label
	 */
	public String getLabel();

	/**
	 * Method that return the current line description
	 * 
	 * @return String description
	 */
	public String getDescription();

	/**
	 * Method that return the current line tool tips label if exists otherwise
	 * this method return null
	 * 
	 * @return String tool tips label
	 */
	public String getTooltipsLabel();

	/**
	 * Return the simulation associate if possible
	 * 
	 * @return
	 */
	public String getCurrentUserContextSourceName();
}

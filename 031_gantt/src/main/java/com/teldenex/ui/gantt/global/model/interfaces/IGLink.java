package com.teldenex.ui.gantt.global.model.interfaces;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.global.exception.GanttException;

/**
 * It plays the same role as GTask but for Links
 * 
 * 
 * 
 * 
 */
public interface IGLink {

	/**
	 * Label of the time unit used for the link lag
	 */
	static String UNIT = CommonsActivator.getTimeUnitLabel();
	String getId();

	EGTaskLink getLinkType();

	/**
	 * ValidationException means the new type was refused.
	 */
	void setLinkType(EGTaskLink type) throws ValidationException;

	/**
	 * The first argument becomes the source, whose ID getSourceID returns. The second becomes the
	 * destination, whose ID getDestinationID returns.
	 */
	void set(Task source, Task destination);

	void delete();

	/**
	 * @return the ID of the task which follows the link
	 */
	String getDestinationID();

	/**
	 * @return the ID of the task which precedes the link
	 */
	String getSourceID();

	/**
	 * Run the necessary commands-ordered process to terminate the link.
	 * <p>
	 * Allows to set all the references of this element to null.
	 */
	void terminate();

	/**
	 * @return the lag's units
	 */
	String getLinkLagLabel();

	/**
	 * @return the lag of the link
	 */
	String getLinkLag();

	/**
	 * The lag arrives as text in the units given by getLinkLagLabel. GanttException signals that
	 * it could not be applied.
	 */
	public void setLinkLag(String s) throws GanttException;
}

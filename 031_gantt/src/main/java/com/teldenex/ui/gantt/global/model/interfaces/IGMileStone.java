package com.teldenex.ui.gantt.global.model.interfaces;

import org.joda.time.DateTime;

/**
 * GTask which examines a milestone
 * 
 * 
 */
public interface IGMileStone extends IGTask {

	/**
	 * @return the date of the milestone
	 */
	@Override
	DateTime getStartContraint();

	/**
	 * @return the name of the milestone
	 */
	@Override
	String getName();
}

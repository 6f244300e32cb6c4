package com.teldenex.biz.link;

import com.teldenex.commons.enums.TaskLink;

/**
 * E is the type of each end: ITask for live links, String for reference copies.
 */
public interface ILink<E>{

	E getOrigin();
	E getDestination();

	/**
	 * Permet de connaitre le type de lien.
	 *
	 * @see TaskLink
	 * @return link type
	 */
	TaskLink getType();
	
	
	
}

package com.teldenex.commons.validation;

import org.apache.commons.collections.Bag;

import com.teldenex.commons.enums.Level;
import com.teldenex.commons.enums.validation.ErrorMessage;

/**
 * Validation of an object and of the objects under it.
 */
public interface TreeValidation<E extends ErrorMessage> {

	/**
	 * @return the messages of the object with this id and of all objects under it, each counted
	 *         as often as found; empty if no object has this id
	 */
	Bag getChildrenErrorMessages(String id);

	/**
	 * @return the highest level among all messages of the tree, null when there is none
	 */
	Level getMaxLevel();
}

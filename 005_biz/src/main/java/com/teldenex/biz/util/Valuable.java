package com.teldenex.biz.util;

import com.teldenex.biz.ModelException;
import com.teldenex.commons.rules.ValidationException;

/**
 * Property allows to set a "dynamic defined" property value.<br>
 * Example of usage : {@link TaskProperty}, {@link ModelEntityProperty}... Object are setted/getted from/to return/accept objects
 *
 * @param <E>
 *            object to be changed
 */
public interface Valuable<E> {

	/**
	 * Set a value to an object
	 *
	 * @param target
	 *            The object to be set
	 * @param value
	 *            The value to set (cast has to be safe)
	 * @throws ModelException
	 * @throws ValidationException
	 */
	void setValue(E target, Long value) throws ModelException,
			ValidationException;

	/**
	 * Get a value from an object
	 *
	 * @param target
	 *            the target to get value from
	 * @return the value from the data
	 */
	Long getValue(E target);

}

package com.teldenex.services.core.data.xml;

import com.teldenex.services.core.bo.ModelObject;

/**
 * Decorator used to get the inner object when the initial object is duplicated
 * in order to be written in XML
 */
public interface Decorator {

	/**
	 * @return inner object
	 */
	public ModelObject getInnerObject();
}

/*
 * Base type parameterised by owning model object type O and value type E; holds only a logger.
 */
package com.teldenex.services.core.metadata;

import com.teldenex.services.core.bo.ModelObject;

import org.apache.log4j.Logger;

public class Property<O extends ModelObject,E> {

	public static final Logger logger = Logger.getLogger(Property.class);

	protected Property() {
		super() ;
	}
		
}

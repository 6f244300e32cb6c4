package com.teldenex.services.core.util;

import com.teldenex.services.core.bo.ModelObject;

/**
 * Small helpers on model classes.
 */
public abstract class Toolbox {

	/**
	 * Returns the topmost model class above the given one (the last superclass that is still a
	 * ModelObject), so that the objects of all its sibling subclasses can be searched together.
	 * A class with no model superclass is returned as it is.
	 */
	public static Class<?> getSuperClass(Class<?> klass) {
		Class<?> top = klass;
		while (top.getSuperclass() != null && ModelObject.class.isAssignableFrom(top.getSuperclass())) {
			top = top.getSuperclass();
		}
		return top;
	}
}

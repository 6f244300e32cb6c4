package com.teldenex.biz.util;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Chain access to properties Example : <code>new ChainAccess<Boolean>(Boolean.FALSE, "my", "property", "path")</code>. This
 * way the value is specified once and can be used in different objects of the
 * same family.
 */
public class ChainAccess<E> {

	public static final Logger logger = Logger.getLogger(ChainAccess.class);

	private final E defaultValue;

	private final String[] chain;

	/**
	 * Default constructor
	 * 
	 * @param defaultValue
	 *            the value returned when the chain cannot be resolved
	 * @param chain
	 *            the list of properties. Example : A, B, C will call obj.getA()
	 *            return obj ; then return obj.getB() return obj ; then return
	 *            obj.getC() ;
	 */
	public ChainAccess(E defaultValue, String... chain) {
		this.defaultValue = defaultValue;
		this.chain = chain;
	}

	/**
	 * Accessor
	 * 
	 * @param object
	 *            the object targeted by this chain
	 * @return the final value or the default value
	 */
	public E get(Object object) {
		// An empty chain returns the object itself, cast to E.
		Object current = object;

		if (current == null) {
			return defaultValue;
		}

		for (String prop : chain) {
			current = get(current, prop);
			if (current == null) {
				return defaultValue;
			}
		}

		// Unchecked cast: a value of the wrong type fails only where the caller uses it as E.
		return (E) current;
	}

	private Object get(Object o, String prop) {

		try {
			// Each chain element must be one plain property name; any failure, nested syntax
			// included, is logged and yields the default.
			return PropertyUtils.getSimpleProperty(o, prop);
		} catch (Exception e) {
			logger.error("Error", e);
			return null;
		}
	}
}

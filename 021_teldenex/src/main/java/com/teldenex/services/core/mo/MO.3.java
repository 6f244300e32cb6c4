package com.teldenex.services.core.mo;

import com.teldenex.biz.meta.MetaDataCache;
import com.teldenex.commons.check.Check;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreRuntimeException;

import java.lang.reflect.Field;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Methods to deal with Model Object
 */
public abstract class MO {

	public static final Logger logger = Logger.getLogger(MO.class);

	/**
	 * Retrieve a value associated with a field for a given object
	 * @param object
	 * @param field
	 * @return
	 */
	public static Object getValue(ModelObject object, String field) {
		// Only simple property names work here. Nested or indexed expressions, and missing or
		// unreadable getters, end up as a CoreRuntimeException that carries the field name and the
		// object.
		try {
			return PropertyUtils.getSimpleProperty(object, field);
		}
		catch (Exception e) {
			throw new CoreRuntimeException("Error accessing field '" + field + "' from " + object, e);
		}
	}
	
	/**
	 * Test if two ModelObjects are "functionnaly" equal, i.e. they
	 * have the same field (except id)
	 * @param mo1
	 * @param mo2
	 * @return
	 */
	public static boolean equalFields(ModelObject mo1, ModelObject mo2) {
		// The field list comes from mo1's class, so mo2 must expose readable properties with the
		// same names, or getValue throws.
		for (Field field : MetaDataCache.getInstance().getFields(mo1.getClass())) {
			String fieldName = field.getName();
			if (!fieldName.equals("id")) {
				Object value1 = getValue(mo1, fieldName);
				Object value2 = getValue(mo2, fieldName);
				if (!Check.equals(value1, value2)) {
					logger.info("Difference found on field " + fieldName + " from class " + mo1.getClass().getName() + " : " + value1 + " / " + value2);
					// Stops at the first differing field, so only that one is logged.
					return false;
				}
			}
		}
		return true;
	}
}

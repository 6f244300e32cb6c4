package com.teldenex.services.core.mo;

import com.teldenex.biz.meta.MetaDataCache;
import com.teldenex.commons.check.Check;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreRuntimeException;

import java.lang.reflect.Field;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Utility for automatic ModelObject manipulation
 */
public abstract class MO {
	public static final Logger logger = Logger.getLogger(MO.class);

	/**
	 * Reads through the public getter; any failure is rethrown unchecked with the field name and
	 * object in the message.
	 */
	public static Object getValue(ModelObject object, String field) {
		try {
			return PropertyUtils.getSimpleProperty(object, field);
		} catch (Exception e) {
			throw new CoreRuntimeException("Error accessing field '" + field + "' from " + object, e);
		}
	}

	/**
	 * Compares every field MetaDataCache lists for mo1's class, except "id". It stops at the first
	 * difference and logs it. mo2 is read using mo1's field names, so getValue throws if mo2 lacks
	 * one.
	 */
	public static boolean equalFields(ModelObject mo1, ModelObject mo2) {
		for (Field field : MetaDataCache.getInstance().getFields(mo1.getClass())) {
			final String fieldName = field.getName();
			if (fieldName.equals("id"))
				continue;
			final Object value1 = getValue(mo1, fieldName);
			final Object value2 = getValue(mo2, fieldName);
			if (!Check.equals(value1, value2)) {
				logger.info("Difference found on field " + fieldName + " from class " + mo1.getClass().getName()
						+ " : " + value1 + " / " + value2);
				return false;
			}
		}

		return true;
	}
}

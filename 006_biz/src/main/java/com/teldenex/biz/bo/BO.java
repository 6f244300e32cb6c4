package com.teldenex.biz.bo;

import com.teldenex.biz.meta.MetaDataCache;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.commons.check.Check;

import java.lang.reflect.Field;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Super class of all Biz object.
 * Implements field access and comparison methods
 *
 *
 */
public abstract class BO {

	public static final Logger logger = Logger.getLogger(BO.class);

	public static Object getValue(IBizObject object, String field) {
		try {
			// Reads through the bean getter, not the field itself, so each compared field needs a
			// matching getter; any failure becomes a RuntimeException.
			return PropertyUtils.getSimpleProperty(object, field);
		} catch (Exception e) {
			throw new RuntimeException(String.format("Error accessing field '%s' from %s", field, object), e);
		}
	}

	/**
	 * Compare two BizObjects by comparing their field values, except the id
	 *
	 * @param mo1
	 * @param mo2
	 */
	public static boolean equalFields(IBizObject mo1, IBizObject mo2) {
		MetaDataCache meta = MetaDataCache.getInstance();

		// Fields come from mo1's class only, so mo2 must expose the same getters. The id is
		// skipped so copies with different ids compare equal. The first difference is logged and
		// ends the loop.
		for (Field field : meta.getFields(mo1.getClass())) {
			String fieldName = field.getName();
			if (!fieldName.equals("id")) {
				Object value1 = getValue(mo1, fieldName);
				Object value2 = getValue(mo2, fieldName);

				if (!Check.equals(value1, value2)) {
					logger.info("Difference found on field " + fieldName + " from class " + mo1.getClass().getName() + " : " + value1 + " / " + value2);
					return false;
				}
			}
		}

		return true;
	}

}

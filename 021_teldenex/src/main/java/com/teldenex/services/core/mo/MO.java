package com.teldenex.services.core.mo;

import com.teldenex.commons.check.Check;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.metadata.MetaDataCache;

import java.lang.reflect.Field;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Utility for automatic ModelObject manipulation
 */
public abstract class MO {

	public static final Logger logger = Logger.getLogger(MO.class) ;
	
	
	/**
	 * Retrieve a value associated with a field for a given object.
	 * Reads directly from the model object as a simple property. Any failure is rethrown
	 * unchecked, with the field name in the message.
	 */
	public static Object getValue(ModelObject object, String field) {
		try {	
			return PropertyUtils.getSimpleProperty(object, field);
		} catch (Exception e) {
			throw new CoreRuntimeException("Error accessing field '"+field+"' from "+object,e) ;
		}
	}

	/**
	 * Test if two ModelObjects are "functionnaly" equal, i.e. they have the same field (except id).
	 * Compares only the fields known for mo1's class, skips "id", and stops at the first
	 * difference, which is logged. mo2 is read using mo1's field names, so getValue throws if mo2
	 * lacks one.
	 */
	public static boolean equalFields(ModelObject mo1, ModelObject mo2) {
		for (Field field : MetaDataCache.getInstance().getFields(mo1.getClass())) {
			String fieldName = field.getName() ;
			if ( ! fieldName.equals("id")) {
				Object value1 = getValue(mo1, fieldName) ;
				Object value2 = getValue(mo2, fieldName) ;

				if (!Check.equals(value1,value2)) {
					logger.info("Difference found on field "+fieldName+" from class "+mo1.getClass().getName()+" : "+value1+" / "+value2) ;
					return false ;
				}
			}
		}
	
		return true ;
	}
	
	
}

/*
 * Looks up the reflective fields of a business object class, returned as a set.
 */
package com.teldenex.biz.meta;

import com.teldenex.biz.model.IBizObject;

import java.util.Set;

public interface IMetaHelper {
	
	Set<java.lang.reflect.Field> getFields(Class<? extends IBizObject> def);
	
	
}

package com.teldenex.services.core.util;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.PersistenceWrapper;

/**
 * Converts a model object to its id and an id back to the stored object.
 */
public class ModelObjectConverter<E extends ModelObject> implements BidiConvertor<E, String> {

	@Override
	public String to(E f) {
		return f == null ? null : f.getId();
	}

	@SuppressWarnings("unchecked")
	@Override
	public E backTo(String t) {
		return t == null ? null : (E) PersistenceWrapper.getWrapper().getObject(t);
	}
}

package com.teldenex.services.core.util;

import com.teldenex.biz.ModelException;
import com.teldenex.commons.rules.ValidationException;

public interface Valuable<E> extends com.teldenex.biz.util.Valuable<E>{

	/**
	 * Values are read and written as Long; setValue may reject them with either declared
	 * exception.
	 */
	Long getValue(E object);

	void setValue(E object, Long value) throws ModelException, ValidationException;
}

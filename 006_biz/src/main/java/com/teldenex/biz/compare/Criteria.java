package com.teldenex.biz.compare;

import com.teldenex.biz.meta.MetaDataCache;
import com.teldenex.biz.meta.ValueType;
import com.teldenex.biz.model.IBizObject;

import org.apache.log4j.Logger;

/**
 * One sort key: a property name and a direction, fixed at construction.
 */
class Criteria {
	
	/** Logger */
	public static final Logger logger = Logger.getLogger(Criteria.class);
	
	/** true if sorting is done in ascending order */
	private final boolean asc;
	
	/** name of the property of the objects that is sorted */
	private final String name;

	Criteria(final boolean asc, final String name) {
		this.asc = asc;
		this.name = name;
	}

	/**
	 * @return the asc
	 */
	boolean isAscending() {
		return asc;
	}

	/**
	 * @return the name
	 */
	String getName() {
		return name;
	}
	
	/**
	 * Looks up by the object's runtime class.
	 */
	ValueType getValueType(final IBizObject o) {
		return MetaDataCache.getInstance().getValueType(o.getClass(), name);
	}
	
	@Override
	public String toString() {
		// For example "date DESC".
		return name + (asc ? " ASC" : " DESC");
	}
	
}

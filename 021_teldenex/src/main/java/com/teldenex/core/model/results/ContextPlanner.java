/*
 * Planner whose results belong to one context. setContext casts to the core Context class, so any
 * other DAOContext implementation fails with ClassCastException.
 */
package com.teldenex.core.model.results;

import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.context.Context;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.results.DAOContextPlanner;

/**
 * The last results of a context.
 */
public class ContextPlanner extends Planner implements DAOContextPlanner {

	/**
	 * Unlike the other links in these classes, this one names no opposite relation.
	 */
	@MDOneOneRelation
	private Context context;

	@Override
	public DAOContext getContext() {
		return context;
	}

	@Override
	public void setContext(DAOContext context) {
		this.context = (Context) context;
	}
}

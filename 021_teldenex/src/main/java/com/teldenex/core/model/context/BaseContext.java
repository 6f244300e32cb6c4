/*
 * BaseContext is a ContextFolder node that refers to two Contexts, a plain reference named context
 * and a cascaded one named content, and records a date, an achievement value and a real cost.
 */
package com.teldenex.core.model.context;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.services.persistence.dao.context.DAOBaseContext;
import com.teldenex.services.persistence.dao.context.DAOContext;

import org.joda.time.DateTime;

public class BaseContext extends ContextFolder implements DAOBaseContext {

	/**
	 * Unlike content, this link names no reverse field and is not cascaded.
	 */
	@MDOneOneRelation(column = "context")
	private Context context;
	
	/**
	 * Pairs with Context.container, and cascade marks the content as owned by this node;
	 * setContent does not set the Context's container back.
	 */
	@MDOneOneRelation(column = "content", opposite = "container", cascade=true)
	private Context content;

	@MDField(column = "date")
	private DateTime date;

	@MDField(column = "achievement")
	private double achievement;

	@MDField(column = "real_cost")
	private long realCost;

	@Override
	public DAOContext getContext() {
		return context;
	}

	@Override
	public void setContent(DAOContext content) {
		this.content = (Context)content;
	}
	
	@Override
	public DAOContext getContent() {
		return content;
	}

	@Override
	public void setContext(DAOContext context) {
		this.context = (Context) context;
	}

	@Override
	public DateTime getDate() {
		return date;
	}

	@Override
	public void setDate(DateTime date) {
		this.date = date;
	}

	@Override
	public double getAchievement() {
		return achievement;
	}

	@Override
	public long getRealCost() {
		return realCost;
	}

	@Override
	public void setAchievement(double achievement) {
		this.achievement = achievement;
	}

	@Override
	public void setRealCost(long cost) {
		realCost = cost;
	}
}

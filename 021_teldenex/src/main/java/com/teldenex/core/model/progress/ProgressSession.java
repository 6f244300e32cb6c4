/*
 * Persistent progress session made of an id, a name, a start date, an end date and the context
 * that owns it. It also holds the set of task progresses entered for it and the planner of its
 * last run. The context link names progressSessions as its opposite, and the progress set is
 * cascaded, with each progress pointing back through its session column. The planner field is the
 * only field without a mapping annotation. Nothing here links a planner back to this session;
 * ProgressPlanner has its own setter for that.
 */
package com.teldenex.core.model.progress;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.context.Context;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.progress.DAOProgressSession;
import com.teldenex.services.persistence.dao.progress.DAOTaskProgress;
import com.teldenex.services.persistence.dao.results.DAOProgressPlanner;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateMidnight;

/**
 * A named progress period of a context, holding the task progresses entered for it.
 */
public class ProgressSession extends ModelObject implements DAOProgressSession {

	@MDField(column = "id", primaryKey = true)
	private String id;

	@MDField(size = 200)
	private String name;

	/**
	 * Nothing here checks that the start date comes before the end date.
	 */
	@MDField
	private DateMidnight startDate;

	@MDField
	private DateMidnight endDate;

	/**
	 * The column attribute sets which column stores the context's key; setContext below casts to
	 * the core Context class.
	 */
	@MDOneOneRelation(column = "context", opposite = "progressSessions")
	private Context context;

	/**
	 * Returned live: progresses are added and removed through the getter.
	 */
	@MDOneManyRelation(elements = TaskProgress.class, refColumn = "session", opposite = "session", cascade = true)
	private final Set<DAOTaskProgress> taskProgresses = new HashSet<DAOTaskProgress>();

	/**
	 * The results of the last run made for this session.
	 */
	private DAOProgressPlanner planner;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String value) {
		this.id = value;
	}

	@Override
	public DAOContext getContext() {
		return context;
	}

	@Override
	public void setContext(DAOContext aContext) {
		this.context = (Context) aContext;
	}

	@Override
	public DateMidnight getStartDate() {
		return startDate;
	}

	@Override
	public void setStartDate(DateMidnight aStartDate) {
		this.startDate = aStartDate;
	}

	@Override
	public DateMidnight getEndDate() {
		return endDate;
	}

	@Override
	public void setEndDate(DateMidnight aEndDate) {
		this.endDate = aEndDate;
	}

	@Override
	public Set<DAOTaskProgress> getTaskProgresses() {
		return taskProgresses;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String aName) {
		this.name = aName;
	}

	@Override
	public DAOProgressPlanner getPlanner() {
		return planner;
	}

	@Override
	public void setPlanner(DAOProgressPlanner aPlanner) {
		this.planner = aPlanner;
	}
}

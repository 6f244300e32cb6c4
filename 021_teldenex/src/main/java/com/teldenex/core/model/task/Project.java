/*
 * Extends TaskContainer with a start DateTime, an end DateTime and an owned set of permanent
 * requirements.
 */
package com.teldenex.core.model.task;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.core.model.requirement.PermanentRequirement;
import com.teldenex.services.persistence.dao.requirement.DAOPermanentRequirement;
import com.teldenex.services.persistence.dao.task.DAOProjectTask;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

public class Project extends TaskContainer implements DAOProjectTask {

	/**
	 * Both dates are stored as given; nothing here orders them or requires either to be set.
	 */
	@MDField(column = "start_date")
	private DateTime startDate;

	@MDField(column = "end_date")
	private DateTime endDate;

	/**
	 * Final and returned live by getPermanentRequirements, with no setter. The relation is marked
	 * cascade and names project as the field on the requirement side.
	 */
	@MDOneManyRelation(elements = PermanentRequirement.class, opposite = "project", cascade = true)
	private final Set<DAOPermanentRequirement> permanentRequirements = new HashSet<DAOPermanentRequirement>();

	@Override
	public DateTime getEndDate() {
		return this.endDate;
	}

	@Override
	public DateTime getStartDate() {
		return this.startDate;
	}

	@Override
	public void setEndDate(DateTime dt) {
		this.endDate = dt;
	}

	@Override
	public void setStartDate(DateTime dt) {
		this.startDate = dt;
	}

	@Override
	public Set<DAOPermanentRequirement> getPermanentRequirements() {
		return this.permanentRequirements;
	}
}

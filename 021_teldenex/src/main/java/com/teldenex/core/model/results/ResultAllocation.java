package com.teldenex.core.model.results;

import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.planning.TaskValidation;
import com.teldenex.services.persistence.dao.results.DAOPlanner;
import com.teldenex.services.persistence.dao.results.DAOResultAllocation;
import com.teldenex.services.persistence.dao.user.DAOUser;

/**
 * The stored allocation of one task by a planner. It keeps the dates, status and blocks of a task
 * validation, whose blocks take it as their allocation, plus the planner and the user.
 */
public class ResultAllocation extends TaskValidation implements DAOResultAllocation {

	@MDOneOneRelation(opposite = "allocations")
	private Planner planner;

	/**
	 * Users have no class of this model, so the user is only held.
	 */
	private DAOUser user;

	@Override
	public DAOUser getUser() {
		return user;
	}

	@Override
	public void setUser(DAOUser user) {
		this.user = user;
	}

	@Override
	public DAOPlanner getPlanner() {
		return planner;
	}

	@Override
	public void setPlanner(DAOPlanner planner) {
		this.planner = (Planner) planner;
	}
}

/*
 * Planner whose results belong to one progress session. ProgressSession holds its own planner
 * field, and neither setter updates the other side, so callers must set both links. The setter
 * casts to the core ProgressSession class.
 */
package com.teldenex.core.model.results;

import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.progress.ProgressSession;
import com.teldenex.services.persistence.dao.progress.DAOProgressSession;
import com.teldenex.services.persistence.dao.results.DAOProgressPlanner;

/**
 * The results of a scheduling run made for a progress session.
 */
public class ProgressPlanner extends Planner implements DAOProgressPlanner {

	@MDOneOneRelation
	private ProgressSession progressSession;

	@Override
	public DAOProgressSession getProgressSession() {
		return progressSession;
	}

	@Override
	public void setProgressSession(DAOProgressSession progressSession) {
		this.progressSession = (ProgressSession) progressSession;
	}
}

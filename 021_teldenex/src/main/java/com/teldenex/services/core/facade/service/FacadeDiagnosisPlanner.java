/*
 * Facade planner over a filtered diagnosis scheduler that adds FAQ answers to the resource planner
 * behaviour. A plain diagnosis scheduler is first wrapped in the filtered one.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.planner.DiagnosisScheduler;
import com.teldenex.services.core.planner.FilteredDiagnosisScheduler;
import com.teldenex.services.facade.DiagnosisPlanner;
import com.teldenex.services.facade.faq.Answer;

import java.util.List;

/**
 * Implementation of a facade diagnosis planner
 */
public class FacadeDiagnosisPlanner extends FacadeResourcePlanner implements DiagnosisPlanner {

	/**
	 * Same scheduler handed to the superclass, kept with its filtered type so getAnswers can call
	 * it.
	 */
	private final FilteredDiagnosisScheduler multiScheduler;

	protected FacadeDiagnosisPlanner(FilteredDiagnosisScheduler sched) {
		super(sched);
		multiScheduler = sched;
	}

	protected FacadeDiagnosisPlanner(DiagnosisScheduler sched) {
		this(new FilteredDiagnosisScheduler(sched));
	}

	@Override
	public List<Answer> getAnswers() {
		// The scheduler's answers are converted to facade answers by FaqFactory.
		return FaqFactory.createAnswers(multiScheduler.getAnswers());
	}
}

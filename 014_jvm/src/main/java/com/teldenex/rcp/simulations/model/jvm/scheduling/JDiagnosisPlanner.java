/*
 * Wraps a facade diagnosis planner so the screens can read the outcome of a diagnosis: its id, and
 * its answers converted into model answers by JFaq.
 */
package com.teldenex.rcp.simulations.model.jvm.scheduling;

import com.teldenex.rcp.simulations.model.jvm.entity.JObject;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.scheduling.DiagnosisPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Answer;

import java.util.List;

/**
 * The result of a diagnosis planning (facade diagnosis planner): the answers to the question
 * asked.
 */
public class JDiagnosisPlanner extends JObject implements DiagnosisPlanner {

	public JDiagnosisPlanner(com.teldenex.services.facade.DiagnosisPlanner planner) throws ModelException {
		super(planner);
	}

	@Override
	public String getId() {
		return getInnerObject().getId();
	}

	@Override
	public List<Answer> getAnswers() {
		// A new list is built on every call. A null facade list gives an empty list, and facade
		// answers of a kind JFaq does not know are left out.
		return JFaq.toModel(getInnerObject().getAnswers());
	}

	@Override
	public com.teldenex.services.facade.DiagnosisPlanner getInnerObject() {
		return (com.teldenex.services.facade.DiagnosisPlanner) getFacadeObject();
	}
}

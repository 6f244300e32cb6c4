/*
 * Reports an unavailable resource with one fixed localized message; neither the stored answer nor
 * the question changes the text.
 */
package com.teldenex.ui.diagnosis.results.model.answer.type;

import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.UnavailableResourceAnswer;

public class DiagnosisUnavailableResourceAnswer implements IDiagnosisAnswer {

	private UnavailableResourceAnswer	answer;

	public DiagnosisUnavailableResourceAnswer(final UnavailableResourceAnswer answer) {
		this.answer = answer;
	}

	@Override
	public String getUiMessage() {
		return Messages.DiagnosisUnavailableResourceAnswer_mes;
	}

	/**
	 * Ignored, because the message does not depend on the question.
	 */
	@Override
	public void setQuestion(final Question q) {
	}

}

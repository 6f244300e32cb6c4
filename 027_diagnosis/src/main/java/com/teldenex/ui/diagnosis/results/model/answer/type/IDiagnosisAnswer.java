/*
 * Contract for turning a scheduling answer into display text, with its question supplied
 * separately.
 */
package com.teldenex.ui.diagnosis.results.model.answer.type;

import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;

public interface IDiagnosisAnswer {

	public String getUiMessage();

	public void setQuestion(Question q);

}

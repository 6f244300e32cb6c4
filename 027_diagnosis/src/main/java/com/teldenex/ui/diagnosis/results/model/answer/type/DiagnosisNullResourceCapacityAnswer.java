/*
 * Wraps a NullResourceCapacityAnswer and always renders the same localized message; neither the
 * stored answer nor the question affects the output.
 */
package com.teldenex.ui.diagnosis.results.model.answer.type;

import com.teldenex.rcp.simulations.model.services.scheduling.faq.NullResourceCapacityAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;

public class DiagnosisNullResourceCapacityAnswer implements IDiagnosisAnswer
{
	private NullResourceCapacityAnswer answer;
	
	

	public DiagnosisNullResourceCapacityAnswer (NullResourceCapacityAnswer answer)
	{
		this.answer = answer;
	}

	@Override
	public String getUiMessage ()
	{
		return Messages.DiagnosisNullResourceCapacityAnswer_mes;
	}

	/**
	 * Nothing is kept from the question.
	 */
	public void setQuestion (Question q)
	{
		
	}
}

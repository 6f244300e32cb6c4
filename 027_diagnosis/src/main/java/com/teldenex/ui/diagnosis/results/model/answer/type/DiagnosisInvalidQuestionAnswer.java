/*
 * Renders an InvalidQuestionAnswer as a localized message chosen by the error code the answer
 * carries; the question plays no part.
 */
package com.teldenex.ui.diagnosis.results.model.answer.type;

import com.teldenex.rcp.simulations.model.services.scheduling.faq.InvalidQuestionAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;

public class DiagnosisInvalidQuestionAnswer implements IDiagnosisAnswer
{
	private InvalidQuestionAnswer answer;

	public DiagnosisInvalidQuestionAnswer (InvalidQuestionAnswer answer)
	{
		this.answer = answer;
	}

	@Override
	public String getUiMessage ()
	{
		// Stays null when answer is null or its error matches none of the listed cases, so the
		// caller then receives null rather than text.
		String msg = null;
		if (this.answer != null)
		{
			// Each listed error constant maps to exactly one message; for example, TASK_OVER
			// yields DiagnosisInvalidQuestionAnswer_task_over.
			switch (answer.getError())
			{
				case NO_ERROR:
					msg = Messages.DiagnosisInvalidQuestionAnswer_error;
				break;
				case TASK_IN_PROGRESS:
					msg = Messages.DiagnosisInvalidQuestionAnswer_taks_in_progress;
				break;
				case TASK_OVER:
					msg = Messages.DiagnosisInvalidQuestionAnswer_task_over;
				break;
				case TASK_NOT_PLANNED:
					msg = Messages.DiagnosisInvalidQuestionAnswer_task_not_planned;
				break;
				case RESOURCE_ALREADY_WORKING_ON_TASK:
					msg = Messages.DiagnosisInvalidQuestionAnswer_res_already_working;
				break;
				case RESOURCE_NOT_WORKING_ON_TASK:
					msg = Messages.DiagnosisInvalidQuestionAnswer_res_not_working;
				break;
				case TASK_NOT_PLANNED_THAT_DAY :
					msg = Messages.DiagnosisInvalidQuestionAnswer_task_not_planned_day;
				break;
			}
		}
		return msg;
	}

	/**
	 * Empty, because the message depends only on the answer's error.
	 */
	public void setQuestion (Question q)
	{
	}
}

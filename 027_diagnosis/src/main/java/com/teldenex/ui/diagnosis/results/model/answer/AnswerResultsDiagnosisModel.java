/*
 * Builds the text shown for one diagnosis question by running a diagnosis scheduling job on the
 * context's last planner. getMessage first checks the stored inputs with isValid. It then builds
 * the Question through DiagnosisQueryFactory from the stored index, resource, task and date, and
 * asks the planner for a job, which it executes. Each returned Answer is turned into a UI answer
 * through DiagnosisAnswerFactory, and their messages are concatenated. If any piece along the way
 * is missing, the localized default message is returned instead.
 */
package com.teldenex.ui.diagnosis.results.model.answer;

import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.scheduling.DiagnosisPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Answer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.diagnosis.results.model.answer.type.IDiagnosisAnswer;
import com.teldenex.ui.diagnosis.results.model.query.DiagnosisQueryFactory;

import java.util.List;

import org.joda.time.DateTime;

public class AnswerResultsDiagnosisModel
{
	private static final String DEFAULT_MESSAGE =
		Messages.AnswerResultsDiagnosisModel_error_param_not_valid;

	private DateTime date;
	private Resource res;
	private Task task;
	private Context context;
	private int questionIndex;

	/**
	 * Requires a context and a date, plus at least one of resource or task; for example, a null
	 * res with a task set still passes.
	 */
	private boolean isValid ()
	{
		if (this.context == null)
		{
			return false;
		}
		if (this.date == null)
		{
			return false;
		}
		if (this.res == null && this.task == null)
		{
			return false;
		}
		return true;
	}

	public AnswerResultsDiagnosisModel (int questionIndex, DateTime date,
		Resource res, Task task, Context context)
	{
		this.date = date;
		this.res = res;
		this.task = task;
		this.context = context;
		this.questionIndex = questionIndex;
	}

	/**
	 * Every failed null check falls through to DEFAULT_MESSAGE, so the caller cannot tell which
	 * step produced nothing. The job is built and executed synchronously on each call.
	 */
	public String getMessage ()
	{
		if (isValid())
		{
			ResourcePlanner resourcePlanner = context.getLastPlanner();
			if (resourcePlanner != null)
			{
				Question q = getQuestion();
				if(q != null)
				{
					Job<DiagnosisPlanner> job = 
						resourcePlanner.createDiagnosisSchedulingJob(q);
					if (job != null)
					{
						DiagnosisPlanner planner = job.execute();
						if (planner != null)
						{
							return createMessage(planner.getAnswers(), q);
						}
					}
				}
			}
		}
		return DEFAULT_MESSAGE;
	}

	private String createMessage (List<Answer> answers, Question q)
	{
		DiagnosisAnswerFactory factory =
			DiagnosisAnswerFactory.getInstance();
		String msg = "";
		// Messages are joined in the planner's answer order with no separator between them, and an
		// empty answer list gives an empty string.
		for (Answer answer : answers)
		{
			IDiagnosisAnswer uiAnswer = factory.createUIDiagnosisAnswer(answer);
			uiAnswer.setQuestion(q);
			msg += uiAnswer.getUiMessage();
		}
		return msg;
	}
	
	private Question getQuestion ()
	{
		DiagnosisQueryFactory factory =
			DiagnosisQueryFactory.getInstance();
		
		return factory.createQuestion(this.questionIndex, this.res, this.task, this.date);
	}
}

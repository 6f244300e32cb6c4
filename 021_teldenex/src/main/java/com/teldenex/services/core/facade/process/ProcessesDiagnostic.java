/*
 * Adapts a planner Question and its DiagnosisScheduler to the processes diagnostic interface.
 * Goal, resource, task and interval keys come from the question, while conversions and lookups go
 * through the scheduler. The interval is converted to milliseconds against the input curve profile
 * start date. The profile and the task are found in the scheduler's model and returned as their
 * process adapters. When the diagnostic ends, setDiagnostic turns its result into an Answer and
 * gives it back to the scheduler.
 */
package com.teldenex.services.core.facade.process;

import com.teldenex.processes.facade.diagnostic.DiagnosticGoal;
import com.teldenex.processes.facade.diagnostic.IDiagnostic;
import com.teldenex.processes.facade.diagnostic.IDiagnosticResult;
import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.services.core.planner.DiagnosisScheduler;
import com.teldenex.services.core.planner.faq.Answer;
import com.teldenex.services.core.planner.faq.Question;
import com.teldenex.services.core.planner.model.Activity;
import com.teldenex.services.core.planner.model.AvailableProfile;

/**
 * Processes API: Diagnostic (set answer) Internal implementation 
 */
public class ProcessesDiagnostic implements IDiagnostic
{
	// ------------------------------------------------------------------------
	// Members
	// ------------------------------------------------------------------------

	/**
	 * The question we are working on
	 */
	private final Question question;

	/**
	 * We need to access the model in order to convert curves...
	 */
	
	private final DiagnosisScheduler scheduler;

	// ------------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------------

	public ProcessesDiagnostic(Question q, DiagnosisScheduler scheduler)
	{
		this.question = q;
		this.scheduler = scheduler;
	}

	// ------------------------------------------------------------------------
	// Implementation: IDiagnostic
	// ------------------------------------------------------------------------

	public DiagnosticGoal getDiagnosticGoal()
	{
		return question.getProcessesGoal();
	}

	public IBasicInterval getInterval()
	{
		// The returned interval stores no values: each call to getBegin or getEnd reconverts the
		// question's interval using the scheduler's unit converter and start date at that moment.
		return new IBasicInterval()
		{
			
			public long getEnd()
			{
				return scheduler.getUnitConverter().toMillis(
						scheduler.getInputCurveProfile().getStartDate(),
						question.getProcessesInterval().getEnd());
			}

			
			public long getBegin()
			{
				return scheduler.getUnitConverter().toMillis(
						scheduler.getInputCurveProfile().getStartDate(),
						question.getProcessesInterval().getStart());
			}

		};
	}

	public IProfile getMainProfile()
	{
		// The question's resource key is resolved with getSO in the scheduler's resources, and the
		// caller gets the profile's process-side adapter rather than the planner object.
		AvailableProfile p = scheduler.getModel()
				.getResources().getSO(question.getProcessesResource());
		return p.getProcessAdapter();
	}

	public ITask getMainTask()
	{
		Activity a = scheduler.getModel().getTasks().getSO(
				question.getProcessesTask());
		return a.getProcessAdapter();
	}

	public void setDiagnostic(IDiagnosticResult diagnosticResult)
	{
		// The goal passed on is read from the scheduler's own question, not from the question
		// field held here, and the built Answer is then stored through setAnswer.
		Answer an = ProcessesAnswerFactory.createAnswer(new ProcessesDiagnosisResult(diagnosticResult),
				scheduler.getQuestion().getProcessesGoal(),
				scheduler);
		scheduler.setAnswer(an);
	}

	

}

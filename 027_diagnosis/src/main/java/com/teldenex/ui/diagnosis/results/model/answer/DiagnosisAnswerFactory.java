/*
 * Maps each scheduling-side Answer subtype to the UI wrapper that renders it as a message. One
 * lazily created instance is shared through getInstance. createUIDiagnosisAnswer tests the
 * answer's runtime class against ten known types in a fixed order and returns a new wrapper that
 * holds the original answer.
 */
package com.teldenex.ui.diagnosis.results.model.answer;

import com.teldenex.rcp.simulations.model.services.scheduling.faq.Answer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.InvalidQuestionAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.NoProfileAvailableAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.NullCapacityProfileAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.NullResourceCapacityAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.PredecessorsFinishedTooLateAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.PredecessorsNotFinishedAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourcePercentageAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourceWorkingElsewhereAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.UnavailableResourceAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.UsedByOtherTaskAnswer;
import com.teldenex.ui.diagnosis.results.model.answer.type.DiagnosisInvalidQuestionAnswer;
import com.teldenex.ui.diagnosis.results.model.answer.type.DiagnosisNoProfileAvailableAnswer;
import com.teldenex.ui.diagnosis.results.model.answer.type.DiagnosisNullCapacityProfileAnswer;
import com.teldenex.ui.diagnosis.results.model.answer.type.DiagnosisNullResourceCapacityAnswer;
import com.teldenex.ui.diagnosis.results.model.answer.type.DiagnosisPredecessorsFinishedTooLateAnswer;
import com.teldenex.ui.diagnosis.results.model.answer.type.DiagnosisPredecessorsNotFinishedAnswer;
import com.teldenex.ui.diagnosis.results.model.answer.type.DiagnosisResourcePercentageAnswer;
import com.teldenex.ui.diagnosis.results.model.answer.type.DiagnosisResourceWorkingElsewhereAnswer;
import com.teldenex.ui.diagnosis.results.model.answer.type.DiagnosisUnavailableResourceAnswer;
import com.teldenex.ui.diagnosis.results.model.answer.type.DiagnosisUsedByOtherTaskAnswer;
import com.teldenex.ui.diagnosis.results.model.answer.type.IDiagnosisAnswer;

public class DiagnosisAnswerFactory
{

	/**
	 * Created on the first getInstance call and kept for the life of the class; the factory holds
	 * no other state.
	 */
	private static DiagnosisAnswerFactory instance = null;
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private DiagnosisAnswerFactory ()
	{
	}

	public static DiagnosisAnswerFactory getInstance ()
	{
		if(instance == null)
		{
			instance = new DiagnosisAnswerFactory();
		}
		return instance;
	}

	/**
	 * The checks run top to bottom and the first instanceof match wins, so if one answer class
	 * extends another, the earlier branch decides the wrapper, and reordering branches could
	 * change results. A null answer, or any type not listed, reaches the final null return, since
	 * instanceof is false for null. Adding a new Answer type needs a new branch here.
	 */
	public IDiagnosisAnswer createUIDiagnosisAnswer (Answer answer)
	{
		// Each wrapper receives the answer cast to its concrete type, so it can read type-specific
		// data such as predecessors or requirements.
		if (answer instanceof PredecessorsFinishedTooLateAnswer)
		{
			return new DiagnosisPredecessorsFinishedTooLateAnswer(
				(PredecessorsFinishedTooLateAnswer) answer);
		}
		if (answer instanceof PredecessorsNotFinishedAnswer)
		{
			return new DiagnosisPredecessorsNotFinishedAnswer(
				(PredecessorsNotFinishedAnswer) answer);
		}
		if (answer instanceof NoProfileAvailableAnswer)
		{
			return new DiagnosisNoProfileAvailableAnswer((NoProfileAvailableAnswer) answer);
		}
		if (answer instanceof NullCapacityProfileAnswer)
		{
			return new DiagnosisNullCapacityProfileAnswer((NullCapacityProfileAnswer) answer);
		}
		if (answer instanceof UsedByOtherTaskAnswer)
		{
			return new DiagnosisUsedByOtherTaskAnswer((UsedByOtherTaskAnswer) answer);
		}
		if (answer instanceof NullResourceCapacityAnswer)
		{
			return new DiagnosisNullResourceCapacityAnswer((NullResourceCapacityAnswer) answer);
		}
		if (answer instanceof ResourceWorkingElsewhereAnswer)
		{
			return new DiagnosisResourceWorkingElsewhereAnswer((ResourceWorkingElsewhereAnswer) answer);
		}
		if (answer instanceof UnavailableResourceAnswer)
		{
			return new DiagnosisUnavailableResourceAnswer((UnavailableResourceAnswer) answer);
		}
		if (answer instanceof ResourcePercentageAnswer)
		{
			return new DiagnosisResourcePercentageAnswer((ResourcePercentageAnswer) answer);
		}
		if (answer instanceof InvalidQuestionAnswer)
		{
			return new DiagnosisInvalidQuestionAnswer((InvalidQuestionAnswer) answer);
		}
		return null;
	}
}

/*
 * Chooses the text shown in the answer area of an AnswerResultsDiagnosisComposite and writes it
 * through setAnswerTextArea. The text comes either from the state of a query model or from the
 * message of an answer model. Both setModel overloads do nothing when no composite was given.
 */
package com.teldenex.ui.diagnosis.results.controller.answer;

import com.teldenex.ui.diagnosis.results.model.answer.AnswerResultsDiagnosisModel;
import com.teldenex.ui.diagnosis.results.model.query.QueryResultsDiagnosisModel;
import com.teldenex.ui.diagnosis.results.view.answer.AnswerResultsDiagnosisComposite;

public class AnswerResultsDiagnosisController {
	
	private AnswerResultsDiagnosisComposite answerResultsDiagnosisComposite = null;

	public AnswerResultsDiagnosisController(AnswerResultsDiagnosisComposite answerResultsDiagnosisComposite) {
		this.answerResultsDiagnosisComposite = answerResultsDiagnosisComposite;		
	}

	public void setModel(QueryResultsDiagnosisModel queryResultsDiagnosticModel) {
		if (viewIsValid()) {
			String msg = null;
			// A null query model gives the error text, an invalid one asks for results, and a
			// valid one prompts the user to choose a question.
			if (queryResultsDiagnosticModel != null) {
				if (!queryResultsDiagnosticModel.isValid()) {
					msg = Messages.AnswerResultsDiagnosisController_results_required;
				} else {
					msg = Messages.AnswerResultsDiagnosisController_choose_question;
				}
			} else {
				msg = Messages.AnswerResultsDiagnosisController_error_message;
			}			
			answerResultsDiagnosisComposite.setAnswerTextArea(msg);
		}
	}

	private boolean viewIsValid() {
		if (answerResultsDiagnosisComposite!=null) {
			return true;
		}
		return false;
	}

	public void setModel(AnswerResultsDiagnosisModel model) {		
		if (viewIsValid()) {
			String msg = null;
			// A null answer model yields the not-yet-implemented text, so the area is never left
			// without a message.
			if (model == null) {
				msg = Messages.AnswerResultsDiagnosisController_not_yet_impl;
			} else {
				msg = model.getMessage(); 
			}
			answerResultsDiagnosisComposite.setAnswerTextArea(msg);
		}
	}
}

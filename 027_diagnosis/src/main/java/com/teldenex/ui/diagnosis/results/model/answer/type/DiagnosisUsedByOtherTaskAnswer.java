/*
 * Lists the other tasks that use the resource: the localized header comes first, then one
 * "\n-name" line for each non-null task. A null answer or task list leaves only the header, and
 * the question is ignored.
 */
package com.teldenex.ui.diagnosis.results.model.answer.type;

import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.UsedByOtherTaskAnswer;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

public class DiagnosisUsedByOtherTaskAnswer implements IDiagnosisAnswer {

	private UsedByOtherTaskAnswer	answer;

	public DiagnosisUsedByOtherTaskAnswer(final UsedByOtherTaskAnswer answer) {
		this.answer = answer;
	}

	@Override
	public String getUiMessage() {
		String msg = Messages.DiagnosisUsedByOtherTaskAnswer_mes;
		if (answer != null) {
			final List<Task> tasks = answer.getTasks();
			if (tasks != null) {
				for (final Task task : tasks) {
					if (task != null) {
						// Null entries are skipped, so they add no empty line.
						msg += "\n-" + task.getName();
					}
				}
				return msg;
			}
		}
		return msg;
	}

	@Override
	public void setQuestion(final Question q) {
	}

}

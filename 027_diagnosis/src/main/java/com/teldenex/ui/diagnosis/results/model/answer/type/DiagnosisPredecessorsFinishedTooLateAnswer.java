/*
 * Renders a PredecessorsFinishedTooLateAnswer as a localized heading followed by the names of the
 * predecessor tasks, one per dash-prefixed line.
 */
package com.teldenex.ui.diagnosis.results.model.answer.type;

import com.teldenex.rcp.simulations.model.services.scheduling.faq.PredecessorsFinishedTooLateAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

public class DiagnosisPredecessorsFinishedTooLateAnswer implements IDiagnosisAnswer
{
	private PredecessorsFinishedTooLateAnswer answer;

	public DiagnosisPredecessorsFinishedTooLateAnswer (
		PredecessorsFinishedTooLateAnswer answer)
	{
		this.answer = answer;
	}

	@Override
	public String getUiMessage ()
	{
		String msg = Messages.DiagnosisPredecessorsFinishedTooLateAnswer_mes;
		if (this.answer != null)
		{
			List<Task> tasks = this.answer.getPredecessors();
			// A null answer or null list leaves only the heading. Null tasks are skipped, so
			// predecessors A and B append "\n-A\n-B" to the heading.
			if(tasks != null)
			{
				for(Task task : tasks)
				{
					if(task != null)
					{
						msg += "\n-" + task.getName();
					}
				}
				return msg;
			}
		}
		return msg;
	}

	public void setQuestion (Question q)
	{
	}
}

/*
 * Renders a PredecessorsNotFinishedAnswer as the localized not-finished heading plus each
 * predecessor task's name on its own line starting with a dash.
 */
package com.teldenex.ui.diagnosis.results.model.answer.type;

import com.teldenex.rcp.simulations.model.services.scheduling.faq.PredecessorsNotFinishedAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

public class DiagnosisPredecessorsNotFinishedAnswer implements IDiagnosisAnswer
{
	private PredecessorsNotFinishedAnswer answer;

	public DiagnosisPredecessorsNotFinishedAnswer (PredecessorsNotFinishedAnswer answer)
	{
		this.answer = answer;
	}

	@Override
	public String getUiMessage ()
	{
		String msg = Messages.DiagnosisPredecessorsNotFinishedAnswer_predecessor_not_finish;
		if (this.answer != null)
		{
			List<Task> tasks = this.answer.getPredecessors();
			// Without an answer or a predecessor list only the heading is returned. For tasks X,
			// null, Y the text gets "\n-X\n-Y" appended, with no trailing newline.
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

/*
 * Renders a NoProfileAvailableAnswer as a localized heading followed by one block per non-null
 * requirement, listing its role name and its skill names.
 */
package com.teldenex.ui.diagnosis.results.model.answer.type;

import com.teldenex.rcp.simulations.model.services.scheduling.faq.NoProfileAvailableAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.Requirement;

import java.util.List;

public class DiagnosisNoProfileAvailableAnswer implements IDiagnosisAnswer
{
	private NoProfileAvailableAnswer answer;

	public DiagnosisNoProfileAvailableAnswer (NoProfileAvailableAnswer answer)
	{
		this.answer = answer;
	}

	@Override
	public String getUiMessage ()
	{
		String msg = Messages.DiagnosisNoProfileAvailableAnswer_msg; 
		if (this.answer != null)
		{
			// The requirement and skill lists are iterated directly, so the answer must supply
			// non-null lists; null entries inside them are skipped.
			List<Requirement> req = this.answer.getRequirements();
			for(Requirement requirement : req)
			{
				if(requirement != null)
				{
					// Each requirement adds a block such as "\n-Developer Java SQL \n": a leading
					// newline and dash, then each name followed by a space, then a closing
					// newline.
					String reqMessage = "\n-";
					Role role = requirement.getRole();
					if(role != null)
					{
						reqMessage += role.getName() + " ";
					}
					
					List<Skill> skills = requirement.getSkills();
					for(Skill skill : skills)
					{
						if(skill != null)
						{
							reqMessage += skill.getName() + " ";
						}
					}
					msg += reqMessage + "\n"; 
				}
			}
			
			return msg;
		}
		return msg;
	}

	public void setQuestion (Question q)
	{
	}
}

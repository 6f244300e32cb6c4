/*
 * Renders a NullCapacityProfileAnswer as a localized heading plus one dash-prefixed block per
 * non-null requirement naming its role and skills. The layout matches the no-profile answer but
 * starts from a different heading.
 */
package com.teldenex.ui.diagnosis.results.model.answer.type;

import com.teldenex.rcp.simulations.model.services.scheduling.faq.NullCapacityProfileAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.Requirement;

import java.util.List;

public class DiagnosisNullCapacityProfileAnswer implements IDiagnosisAnswer
{
	private NullCapacityProfileAnswer answer;

	public DiagnosisNullCapacityProfileAnswer (NullCapacityProfileAnswer answer)
	{
		this.answer = answer;
	}

	@Override
	public String getUiMessage ()
	{
		String msg = Messages.DiagnosisNullCapacityProfileAnswer_mes;
		if (this.answer != null)
		{
			// The requirement and skill lists are looped without a null check on the lists
			// themselves, while null items inside them are skipped.
			List<Requirement> req = this.answer.getRequirements();
			for (Requirement requirement : req)
			{
				if (requirement != null)
				{
					// A requirement whose role is named A and which has no skills gives "\n-A \n";
					// with neither a role nor skills the block is just "\n-\n".
					String reqMessage = "\n-";
					Role role = requirement.getRole();
					if (role != null)
					{
						reqMessage += role.getName() + " ";
					}

					List<Skill> skills = requirement.getSkills();
					for (Skill skill : skills)
					{
						if (skill != null)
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

/*
 * Copies each non-null client skill into a simulation Skill with its level range, direction, id,
 * priority and name. The skills are collected in a SortedSkill ordered by CompSkillPriority and
 * attached to the new profile.
 */
package com.teldenex.processes.factory.skill;

import com.teldenex.processes.comparator.skill.CompSkillPriority;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.profile.ISkill;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.set.skill.SortedSkill;
import com.teldenex.processes.skill.AbstractSkill;
import com.teldenex.processes.skill.Skill;
import com.teldenex.processes.skill.level.LevelSkill;

import java.util.List;

public class FactorySkill extends AbstractFactorySkill {


	@Override
	public SortedSkill createSkill(IProfile clientProfile, AbstractProfile newProfile) {

		SortedSkill sortedSkill = null ;
		List<ISkill> list = null ;
		AbstractSkill newSkill = null ;

		// Reset on each call so an error from an earlier call does not carry over.
		status = ProcessStatus.SKILL_COMPLETED ;

		sortedSkill = new SortedSkill(new CompSkillPriority());

		list = clientProfile.getSkills() ;

		if(list!=null){

			if(list.size()>0){

				LevelSkill levelSkill = null ;

				for(ISkill skillClient:list ){

					if(skillClient!=null){

						levelSkill = new LevelSkill(skillClient.getLevel().getLevelFrom(),
								skillClient.getLevel().getLevelTo(),
								skillClient.getLevel().getDirection());

						//create the new simulation skill
						newSkill = new Skill(skillClient.getUniqueID(),levelSkill,skillClient.getPriority());

						//name and description
						newSkill.setName(skillClient.getName());

						sortedSkill.add(newSkill) ;

					}

				}

				//create the possible value
				sortedSkill.createValue();

				// Only a non-empty client list reaches this line. Even if every entry was null,
				// the empty set is still attached and the status stays completed.
				newProfile.setSkills(sortedSkill);

				return sortedSkill ;

			}else{

				// A null list and an empty list both end as ERR_PROFILE_NO_SKILL, with a null
				// result and the profile left untouched.
				status = ProcessStatus.ERR_PROFILE_NO_SKILL ;

				sortedSkill = null ;

				return sortedSkill ;

			}

		}else{

			status = ProcessStatus.ERR_PROFILE_NO_SKILL ;

			return sortedSkill ;

		}

	}

}

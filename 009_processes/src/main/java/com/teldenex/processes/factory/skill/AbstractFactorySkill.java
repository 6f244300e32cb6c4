/*
 * Base for skill factories that turn a client profile's skills into a SortedSkill and report the
 * outcome through getStatus. The status field starts as SKILL_COMPLETED and subclasses overwrite
 * it on each call.
 */
package com.teldenex.processes.factory.skill;

import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.gate.main.IProcessStatus;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.set.skill.SortedSkill;

public abstract class AbstractFactorySkill implements IProcessStatus {

	protected ProcessStatus status = ProcessStatus.SKILL_COMPLETED ;


	public abstract SortedSkill createSkill(IProfile clientProfile,AbstractProfile newProfile) ;


	@Override
	public ProcessStatus getStatus() {
		return status;
	}


}

/*
 * Light-mode necessary profile factory: createSkill builds no skills and no links to available
 * profiles, ignores all its arguments and always returns SKILL_COMPLETED, so this mode never
 * reports a skill or linking error.
 */
package com.teldenex.processes.factory.profile;

import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.profile.collision.CheckNeededManageCollision;
import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class FactorySetProfileNecessaryLight extends AbstractFactorySetProfileNecessary
{
	public void terminate()
	{
		// Do nothing
	}
	
	public ProcessStatus createSkill(AbstractProfileNecessary newProfileNecessary,
			IProfile clientProfile, SetProfileAvailable setProfileAvailable,
			CheckNeededManageCollision checkNeededManageCollision, AbstractProcessTask task)
	{
		// Do nothing, no skill in light mode
		return ProcessStatus.SKILL_COMPLETED;
	}

}

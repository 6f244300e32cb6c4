/*
 * Points from an available profile back to a necessary one through the inherited target and skill
 * value, adding a removed flag that only its setter changes.
 */
package com.teldenex.processes.profile.link;

import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.skillvalue.SkillValue;

/**
 * Link from an available profile to a necessary profile.
 */
public class LinkAvailableNecessary extends AbstractLinkProfile<AbstractProfileNecessary>
{
	private boolean removed = false;
	
	public LinkAvailableNecessary(SkillValue skillValue
			, AbstractProfileNecessary profile)
	{
		this.skillValue = skillValue;
		this.profileTarget = profile;
	}


	public boolean isRemoved()
	{
		return removed;
	}

	public void setRemoved(boolean removed)
	{
		this.removed = removed;
	}
}

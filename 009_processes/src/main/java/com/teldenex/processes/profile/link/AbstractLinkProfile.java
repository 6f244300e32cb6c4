/*
 * Base for a link from one profile to a target of type E, carrying the target, the SkillValue
 * judged for it and an out flag.
 */
package com.teldenex.processes.profile.link;

import com.teldenex.processes.profile.skillvalue.SkillValue;

public abstract class AbstractLinkProfile <E>
{
	protected E profileTarget = null;
	protected SkillValue skillValue;
	
	protected boolean out = false;
	
	/**
	 * Terminates the skill value before dropping it; the out flag is left as it is.
	 */
	public void terminate()
	{
		this.profileTarget = null;
		if (this.skillValue != null)
		{
			this.skillValue.terminate();
		}
		this.skillValue = null;
	}
	
	
	// ------------------------------
	// Getter and Setter
	// ------------------------------
	public SkillValue getSkillValue()
	{
		return this.skillValue;
	}

	public void setSkillValue(SkillValue skillValue)
	{
		this.skillValue = skillValue;
	}
	
	public E getProfileTarget()
	{
		return this.profileTarget;
	}

	public void setProfileTarget(E profile)
	{
		this.profileTarget = profile;
	}
	
	public boolean isOut()
	{
		return this.out;
	}
	
	public void setOut(boolean out)
	{
		this.out = out;
	}
}

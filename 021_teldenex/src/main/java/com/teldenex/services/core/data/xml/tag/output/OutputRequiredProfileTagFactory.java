/*
 * Picks the output tag class that describes a requirement's required profile. A skill profile is
 * tested first, whatever the requirement's class. Otherwise the requirement's own class chooses
 * between a resource requirement tag and a permanent resource requirement tag, and any other
 * combination throws.
 */
package com.teldenex.services.core.data.xml.tag.output;

import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.PermanentRequirement;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.data.xml.tag.output.description.OutputRequiredProfileTag;
import com.teldenex.services.core.data.xml.tag.output.description.OutputResourceRequirementTag;
import com.teldenex.services.core.data.xml.tag.output.description.OutputSkillRequirementTag;
import com.teldenex.services.core.data.xml.tag.output.description.PermanentResourceRequirementTag;

public class OutputRequiredProfileTagFactory
{
	public OutputRequiredProfileTag createTag(final AbstractRequirement abstractRequirement)
	{
		final RequiredProfile rp = abstractRequirement.getRequiredProfile();
		// Tests the profile, not the requirement, so a Requirement that has a skill profile still
		// gets a skill tag.
		if (rp instanceof SkillRequiredProfile)
		{
			return new OutputSkillRequirementTag(abstractRequirement.getSkillRequiredProfile());
		}
		else SPECIFIC_BLOC:
		{
			// No break targets the SPECIFIC_BLOC label, so control leaves this block for the throw
			// only when neither test below matches.
			if (abstractRequirement instanceof Requirement)
			{
				return new OutputResourceRequirementTag(((Requirement) abstractRequirement).getResourceRequiredProfile());
			}
			if (abstractRequirement instanceof PermanentRequirement)
			{
				return new PermanentResourceRequirementTag(((PermanentRequirement) abstractRequirement).getResourceRequiredProfile());
			}
		}

		// Reached for a non-skill profile whose requirement is neither a Requirement nor a
		// PermanentRequirement; the message names that class.
		throw new IllegalStateException("Unexpected class : " + abstractRequirement.getClass().getName());
	}
}

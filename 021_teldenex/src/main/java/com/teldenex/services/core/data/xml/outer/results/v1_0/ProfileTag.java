/*
 * Describes what an allocation requires as a "profile" element. It holds either role and skill
 * children taken from the skill profile's conditions, or one "profile-resource" child for each
 * resource of the resource profile. The skill profile wins: when it is present the constructor
 * returns before the resource profile is read. When neither profile is present the element stays
 * empty. Ids are written as references when useRef is set.
 */
package com.teldenex.services.core.data.xml.outer.results.v1_0;

import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.AbstractResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.data.xml.CoreTag;

/**
 * A tag for a profile requirement.<br>
 */
class ProfileTag extends CoreTag
{

  ProfileTag(AbstractRequirement req, boolean useRef)
  {
    super("profile");

    /** Look for the generic skill requirement */
    SkillRequiredProfile p = req.getSkillRequiredProfile();
    if (p != null)
    {
      for (Condition c : p.getAllConditions())
      {
        Skill skill = c.getSkill();
        CoreTag tag = null;
        // A skill of priority 1 gives a "profile-role" child and a skill of priority 2 gives a
        // "profile-skill" child, each with the skill as its id.
        if (skill.getPriority() == 1)
        {
          tag = new CoreTag("profile-role");
          tag.setAttribute("id", skill, useRef);
        }
        else if (skill.getPriority() == 2)
        {
          tag = new CoreTag("profile-skill");
          tag.setAttribute("id", skill, useRef);
        }
        addSubTag(tag);
      }
      return;
    }

    /** Look for the specific resource requirements */
    AbstractResourceRequiredProfile<? extends SimpleResource> rp = req.getResourceRequiredProfile();
    if (rp != null)
    {
      for (SimpleResource resource : rp.getResources())
      {
        CoreTag tag = new CoreTag("profile-resource");
        tag.setAttribute("id", resource, useRef);
        addSubTag(tag);
      }
      return;
    }


  }
}

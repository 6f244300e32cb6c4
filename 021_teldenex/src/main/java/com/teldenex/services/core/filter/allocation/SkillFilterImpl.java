/*
 * Accepts an allocation whose requirement is of SKILLS type and has, among all its required
 * skills, one that NodeUtils.isAncestorOf places under the filter's skill.
 */
package com.teldenex.services.core.filter.allocation;

import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.tree.NodeUtils;

class SkillFilterImpl extends AbstractCurveFilter {

  private final AbstractSkill skill;

  SkillFilterImpl(AbstractSkill sk) {
    super(sk);
    this.skill = sk;
  }

  @Override
  public boolean filter(ProfileAllocation pa) {
    if (pa.getRequirement() == null) {
      return false;
    }

    // Requirements of other types fall through to false, so the skills the task uses are not
    // considered here.
    if (pa.getRequirement().getRequiredProfileType() == AbstractRequirement.RequiredProfileType.SKILLS) {
      for (AbstractSkill s : ((SkillRequiredProfile) pa.getRequirement().getRequiredProfile()).getAllRequiredSkills()) {
        if (NodeUtils.isAncestorOf(this.skill, s)) {
          return true;
        }
      }
    }

    return false;
  }
}

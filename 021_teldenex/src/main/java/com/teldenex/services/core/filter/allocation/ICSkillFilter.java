/*
 * Accepts an allocation when its task is a SingleTask that uses either the given skill or a skill
 * that NodeUtils.isAncestorOf places under the filter's skill. It reads the task's used skills
 * rather than the requirement, and other kinds of task never match.
 */
package com.teldenex.services.core.filter.allocation;

import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.tree.NodeUtils;

class ICSkillFilter extends AbstractCurveFilter {

  private final AbstractSkill skill;

  ICSkillFilter(AbstractSkill sk) {
    super(sk);
    this.skill = sk;
  }

  @Override
  public boolean filter(ProfileAllocation pa) {
    Task task = pa.getTaskAllocation().getTask();
    if (!(task instanceof SingleTask)) {
      return false;
    }
    SingleTask st = (SingleTask) task;
    for (Skill sk : st.getUsedSkills()) {
      if (this.skill.equals(sk) || NodeUtils.isAncestorOf(this.skill, sk)) {
        return true;
      }
    }
    return false;
  }
}

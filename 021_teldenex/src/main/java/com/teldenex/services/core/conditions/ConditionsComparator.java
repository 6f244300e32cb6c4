package com.teldenex.services.core.conditions;

import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.skill.Skill;

import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class provides some static methods allowing to compare {@link ConditionsOwner}s
 * and some conditions-based informations.
 */
public class ConditionsComparator {
  /**
   * This method returns <code>true</code> in case both conditions owners have exclusively the same
   * conditions, i.e. for each condition belonging to one owner, the other one also has this
   * condition.
   *
   * @param owner1
   *          First conditions owner to compare.
   * @param owner2
   *          Second conditions owner to compare.
   * @return <code>true</code> in case both conditions owners are equivalent, <code>false</code>
   *         otherwise.
   */
  public static boolean equals(ConditionsOwner owner1, ConditionsOwner owner2) {
    Set<Condition> conds1 = owner1.getAllConditions();
    Set<Condition> conds2 = owner2.getAllConditions();
    // Different counts can never match, so this returns early before the nested search.
    if (conds1.size() != conds2.size()) return false;

    for (Condition condition : conds1) {
      final Skill skill = condition.getSkill();
      Condition target = null;
      for (Condition cond : conds2) {
        // The first condition of owner2 sharing both this skill and this level range is the one
        // compared.
        if (cond.getSkill().equals(skill)
            && Objects.equals(cond.getLevelRange(), condition.getLevelRange())) {
          target = cond;
          break;
        }
      }
      if (target == null) {
        return false;
      }
      // A missing level range matches only another missing range, and equals is never called on
      // null.
      if (target.getLevelRange() == null) {
        if (condition.getLevelRange() != null) {
          return false;
        }
      } else if (!target.getLevelRange().equals(condition.getLevelRange())) {
        return false;
      }
    }

    return true;
  }

  /**
   * This method returns a set containing all the IDs of the {@link Skill}s which priority match with a
   * value passed as a parameter.
   *
   * @param owner
   *          {@link ConditionsOwner} which conditions are to be examined.
   * @param priority
   *          Priority to match.
   * @return A set containing all the IDs of the {@link Skill}s which priority match with the priority
   *         passed as a parameter.
   */
  public static Set<String> getSkillIds(ConditionsOwner owner, int priority) {
    // The TreeSet keeps the IDs sorted and collapses duplicates when several conditions share a
    // skill. It stays empty when nothing matches.
    Set<String> set = new TreeSet<String>();
    for (Condition c : owner.getAllConditions()) {
      if (c.getSkill().getPriority() == priority) {
        set.add(c.getSkill().getId());
      }
    }
    return set;
  }
}

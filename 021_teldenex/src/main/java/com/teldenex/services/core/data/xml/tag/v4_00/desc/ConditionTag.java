package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.biz.pfd.version.Version;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.check.Check;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.util.Global;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.util.DigesterUtils;

import java.util.List;

/**
 * Tag used to build a {@link Condition}.
 */
public class ConditionTag {
  /**
   * The condition is created once; if creation fails it stays null and every setter and post()
   * then return without doing anything.
   */
  private final Condition cond;
  private String fromLevel;
  private String toLevel;
  /**
   * Integer.MIN_VALUE marks a level index that was never given.
   */
  private int mnl = Integer.MIN_VALUE;
  private int mxl = Integer.MIN_VALUE;
  private boolean error = false;

  public ConditionTag() {
    Condition c = null;
    try {
      c = DomainFactory.createCondition();
      DigesterContext.getInstance().objectCreated(c);
      // Efficiency defaults to 1 until setEfficiency overrides it.
      c.setEfficiency(1);
    } catch (CoreException e) {
      DigesterContext.getInstance().error("Exception while creating a condition", e);
    }
    cond = c;
  }

  public void setLevel(final String name) {
    if (cond == null) {
      return;
    }
    
    // Versions 1.0 and 1.1 give the level as an int, kept for backward compatibility
    if (Check.isInteger(name)) {
      Version dv = DigesterContext.getInstance().getVersion();
      if (dv == Version.V1_0 || dv == Version.V1_1) {
        try {
          setLevel(Integer.parseInt(name));
        } catch (NumberFormatException e) {
          DigesterContext.getInstance().error(
              "Exception while parsing level int [" + name + "] to condition [" + cond + "]", e);
        }
        return;
      }
    }
    
    // Look thereafter only by name
    this.fromLevel = name;
    this.toLevel = name;
  }

  /**
   * Sets the ANY flag of the condition.
   * 
   * @param string
   */
  public void setAny(final String string) {
    if (cond == null) {
      return;
    }
    
    try {
      // Boolean.valueOf gives true only for "true" in any case; null or any other text sets ANY to
      // false.
      cond.setAny(Boolean.valueOf(string));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while setting ANY [" + string + "] to condition [" + cond + "]", e);
    }
  }

  /**
   * Stores the given level as both min and max level.
   * 
   * @param name
   */
  private void setLevel(final int name) {
    this.mxl = name;
    this.mnl = name;
  }

  /**
   * post() uses names only when both the minimum and the maximum name are set; one alone is
   * ignored.
   */
  public void setMinLevel(final String name) {
    this.fromLevel = name;
  }

  public void setMaxLevel(final String name) {
    this.toLevel = name;
  }

  public void setEfficiency(final double eff) {
    if (cond == null) {
      return;
    }
    try {
      cond.setEfficiency(eff);
    } catch (CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while setting efficiency [" + eff + "] to condition [" + cond + "]", e);
    }
  }

  public void setSkill(final String skillPath) {
    if (cond == null) {
      return;
    }

    try {
      // In both branches the skill and the condition are linked both ways.
      if (DigesterUtils.isId(skillPath)) {
        /*
         * Find the skill that exists with that identifier
         */
        final Skill skill = (Skill) DigesterContext.getInstance().getObject(skillPath);
        cond.setSkill(skill);
        skill.addCondition(cond);
      }
      else {
        /*
         * If it is not an identifier, it is a skill path
         */
        try {
          final Skill skill = (Skill) NodeUtils.getNode(AbstractSkill.class, skillPath, "/");
          Assert.notNull(skill);
          cond.setSkill(skill);
          skill.addCondition(cond);
        } catch (IllegalArgumentException e) {
          DigesterContext.getInstance().error("Path error [" + skillPath + "]", e);
          error = true;
        }
      }
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * True only after a skill path could not be resolved.
   */
  public boolean isError() {
    return error;
  }

  public Condition getInnerObject() {
    return cond;
  }

  /**
   * Must run after setSkill and the level setters, since it reads the skill and the stored level
   * names.
   */
  public void post() {
    if (cond == null) {
      return;
    }
    
    try {
      /*
       * If there is no skill, there is no min nor max either
       */
      if (cond.getSkill() == null) {
        cond.setMinimumLevel(null);
        cond.setMaximumLevel(null);
        return;
      }

      /*
       * Retrieve the assigned list of skill levels
       */
      SkillLevelSet sls = cond.getSkill().getInheritedLevelSet();

      /*
       * By name
       */
      if (fromLevel != null && toLevel != null) {
        cond.setMinimumLevel(sls.getLevel(fromLevel));
        cond.setMaximumLevel(sls.getLevel(toLevel));
      }
      /*
       * By index
       */
      else if (mnl != Integer.MIN_VALUE && mxl != Integer.MIN_VALUE) {
        // Fall back to the default level set
        if (sls == null) {
          sls = Global.getInstance().getDefaultSkillLevelSet();
        }

        // The index is 0-based, as in Skill.getLevel(int). An index outside the set is reported
        // and leaves the levels unset.
        final List<Level> levels = sls.getLevels();
        if (mnl < 0 || mxl < 0 || mnl >= levels.size() || mxl >= levels.size()) {
          DigesterContext.getInstance().error(
              "Level index [" + mnl + "] out of range for condition [" + cond + "]", null);
          return;
        }
        cond.setMinimumLevel(levels.get(mnl));
        cond.setMaximumLevel(levels.get(mxl));
      }
      /*
       * No level given
       */
      else {
        cond.setMinimumLevel(null);
        cond.setMaximumLevel(null);
      }
    } catch (CoreException e) {
      DigesterContext.getInstance().error(
          "Exception during condition [" + cond + "] post processing", e);
    }
  }

}

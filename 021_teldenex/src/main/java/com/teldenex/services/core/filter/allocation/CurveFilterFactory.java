/*
 * Builds curve filters from model objects according to their runtime type. It also builds
 * resource-requirement and skill filters on request.
 */
package com.teldenex.services.core.filter.allocation;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.filter.AbstractFilterFactory;

public class CurveFilterFactory extends AbstractFilterFactory<CurveFilter> {

  public CurveFilterFactory() {
    // This zero-length array fixes CurveFilter as the element type of the array that createFilters
    // returns.
    super(new CurveFilter[] {});
  }

  @Override
  public CurveFilter createICSkillFilter(AbstractSkill skill) {
    return new ICSkillFilter(skill);
  }

  public CurveFilter createResourceRequirementFilter(SimpleResource res, boolean direct) {
    // A direct filter checks only requirements of RESOURCES type. Otherwise any requirement not of
    // SKILLS type is read as a resource profile.
    if (direct) {
      return new ResourceRequirementFilterImpl(res);
    }
    return new ICResourceRequirementFilterImpl(res);
  }

  @Override
  public CurveFilter createFilter(ModelObject mo) {
    return this.createFilter(mo, true);
  }

  public static CurveFilter createNullFilter() {
    return new NullFilter();
  }

  /**
   * Types are tested in this order: resource, task, skill, requirement. Null yields a filter that
   * accepts everything, and any other type throws. For skills only, forResources chooses between
   * matching the requirement's required skills (true) and the task's used skills (false).
   */
  public CurveFilter createFilter(ModelObject mo, boolean forResources) {
    if (mo == null) {
      return CurveFilterFactory.createNullFilter();
    }
    if (mo instanceof AbstractResource) {
      return new ResourceFilterImpl((AbstractResource) mo);
    }
    if (mo instanceof Task) {
      return new TaskFilterImpl((Task) mo);
    }
    if (mo instanceof AbstractSkill) {
      if (forResources) {
        return new SkillFilterImpl((AbstractSkill) mo);
      }
      return new ICSkillFilter((AbstractSkill) mo);
    }
    if (mo instanceof AbstractRequirement) {
      return new RequirementFilterImpl((AbstractRequirement) mo);
    }
    throw new IllegalArgumentException("parameter of type " + mo.getClass().getName() + " is not allowed as a curve filter");
  }
}

/*
 * Groups one ObjectFilter for each kind of simulation content: tasks, resources, categories,
 * schedules, coefficients, skills and skill level sets. Each field starts as a NullObjectFilter,
 * and each setter puts a new NullObjectFilter in place of a null argument, so callers can always
 * invoke a getter's result without a null check. The seven filters are independent; setting one
 * leaves the others as they were. The raw ObjectFilter cast lets the single NullObjectFilter class
 * fill each of the differently typed fields.
 */
package com.teldenex.services.core.data.xml.tag.file;

import com.teldenex.biz.filter.NullObjectFilter;
import com.teldenex.biz.filter.ObjectFilter;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.Task;

public class SimulationContentFilter {
   /**
    * Each default is its own instance, so no two fields share a filter object unless a caller sets
    * the same one twice.
    */
   private ObjectFilter<Task> taskFilter = (ObjectFilter) new NullObjectFilter();
   private ObjectFilter<AbstractResource> resourceFilter = (ObjectFilter) new NullObjectFilter();
   private ObjectFilter<AbstractCategory> categoryFilter = (ObjectFilter) new NullObjectFilter();
   private ObjectFilter<AbstractSchedule> scheduleFilter = (ObjectFilter) new NullObjectFilter();
   private ObjectFilter<Coefficient> coefficientFilter = (ObjectFilter) new NullObjectFilter();
   private ObjectFilter<AbstractSkill> skillFilter = (ObjectFilter) new NullObjectFilter();
   private ObjectFilter<SkillLevelSet> levelSetFilter = (ObjectFilter) new NullObjectFilter();

   /**
    * @param filter
    *           the taskFilter to set
    */
   public void setTaskFilter(final ObjectFilter<Task> filter) {
      // Passing null resets to a default, which gives callers a way to clear a filter they set
      // before.
      if (filter == null) {
         this.taskFilter = (ObjectFilter) new NullObjectFilter();
      } else {
         this.taskFilter = filter;
      }
   }

   /**
    * @param filter
    *           the resourceFilter to set
    */
   public void setResourceFilter(final ObjectFilter<AbstractResource> filter) {
      // As with tasks, null becomes a new default, so getResourceFilter never returns null.
      if (filter == null) {
         this.resourceFilter = (ObjectFilter) new NullObjectFilter();
      } else {
         this.resourceFilter = filter;
      }
   }

   /**
    * @param filter
    *           the categoryFilter to set
    */
   public void setCategoryFilter(final ObjectFilter<AbstractCategory> filter) {
      // Every null argument creates a new default instance, so two resets in a row leave different
      // objects behind.
      if (filter == null) {
         this.categoryFilter = (ObjectFilter) new NullObjectFilter();
      } else {
         this.categoryFilter = filter;
      }
   }

   /**
    * @param filter
    *           the scheduleFilter to set
    */
   public void setScheduleFilter(final ObjectFilter<AbstractSchedule> filter) {
      // The schedule filter follows the same null-to-default rule as the other setters.
      if (filter == null) {
         this.scheduleFilter = (ObjectFilter) new NullObjectFilter();
      } else {
         this.scheduleFilter = filter;
      }
   }

   /**
    * @param filter
    *           the coefficientFilter to set
    */
   public void setCoefficientFilter(final ObjectFilter<Coefficient> filter) {
      // A non-null coefficient filter is stored as given, and later changes made to that object
      // show through the getter.
      if (filter == null) {
         this.coefficientFilter = (ObjectFilter) new NullObjectFilter();
      } else {
         this.coefficientFilter = filter;
      }
   }

   /**
    * @param filter
    *           the skillFilter to set
    */
   public void setSkillFilter(final ObjectFilter<AbstractSkill> filter) {
      // Skill filtering is kept separate from level-set filtering; setting one does not change the
      // other.
      if (filter == null) {
         this.skillFilter = (ObjectFilter) new NullObjectFilter();
      } else {
         this.skillFilter = filter;
      }
   }

   /**
    * @param filter
    *           the levelSetFilter to set
    */
   public void setLevelSetFilter(final ObjectFilter<SkillLevelSet> filter) {
      // Null resets only the level-set filter, leaving the skill filter as it is.
      if (filter == null) {
         this.levelSetFilter = (ObjectFilter) new NullObjectFilter();
      } else {
         this.levelSetFilter = filter;
      }
   }

   /**
    * @return the taskFilter
    */
   public ObjectFilter<Task> getTaskFilter() {
      // Never null, because both the initializer and setTaskFilter put a default in place of null.
      return this.taskFilter;
   }

   /**
    * @return the resourceFilter
    */
   public ObjectFilter<AbstractResource> getResourceFilter() {
      // Returns the stored instance itself, either the one the caller set or the default.
      return this.resourceFilter;
   }

   /**
    * @return the categoryFilter
    */
   public ObjectFilter<AbstractCategory> getCategoryFilter() {
      return this.categoryFilter;
   }

   /**
    * @return the scheduleFilter
    */
   public ObjectFilter<AbstractSchedule> getScheduleFilter() {
      return this.scheduleFilter;
   }

   /**
    * @return the coefficientFilter
    */
   public ObjectFilter<Coefficient> getCoefficientFilter() {
      return this.coefficientFilter;
   }

   /**
    * @return the skillFilter
    */
   public ObjectFilter<AbstractSkill> getSkillFilter() {
      return this.skillFilter;
   }

   /**
    * @return the levelSetFilter
    */
   public ObjectFilter<SkillLevelSet> getLevelSetFilter() {
      // Like every getter here, returns the current field value, which is never null.
      return this.levelSetFilter;
   }
}

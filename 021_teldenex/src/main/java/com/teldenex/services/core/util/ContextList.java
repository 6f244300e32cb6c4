/*
 * Sorts a stream of mixed objects into one list per kind, so that callers can take each kind
 * separately and count the total. addObject routes each object by its runtime type. The getters
 * hand back the backing lists themselves, so anything a caller adds or removes through them also
 * changes getObjectsCount.
 */
package com.teldenex.services.core.util;

import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.Task;

import java.util.LinkedList;
import java.util.List;

/**
 * Helps you to deal with a list of mixed objects.
 * 
 * 
 */
public class ContextList {

    /**
     * Linked lists here serve mainly for appends and iteration; add order is kept inside each
     * list.
     */
    private final List<AbstractResource> resources = new LinkedList<AbstractResource>();
    private final List<Task> tasks = new LinkedList<Task>();
    private final List<AbstractSchedule> schedules = new LinkedList<AbstractSchedule>();
    private final List<AbstractCategory> categories = new LinkedList<AbstractCategory>();
    private final List<AbstractSkill> skills = new LinkedList<AbstractSkill>();
    private final List<Coefficient> coefficients = new LinkedList<Coefficient>();
    private final List<SkillLevelSet> levelSets = new LinkedList<SkillLevelSet>();

    public List<AbstractResource> getResources() {
        return resources;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public List<AbstractSchedule> getSchedules() {
        return schedules;
    }

    public List<AbstractCategory> getCategories() {
        return categories;
    }

    public List<AbstractSkill> getSkills() {
        return skills;
    }

    public List<Coefficient> getCoefficients() {
        return coefficients;
    }

    public List<SkillLevelSet> getLevelSets() {
        return levelSets;
    }

    /**
     * Checks run top to bottom and the first match wins, so an object that is, say, both a
     * resource and a task lands only in resources.
     */
    public void addObject(Object o) {
        if (o instanceof AbstractResource) {
            resources.add((AbstractResource) o);
        } else if (o instanceof Task) {
            tasks.add((Task) o);
        } else if (o instanceof AbstractCategory) {
            categories.add((AbstractCategory) o);
        } else if (o instanceof Coefficient) {
            coefficients.add((Coefficient) o);
        } else if (o instanceof SkillLevelSet) {
            // An object that matches no branch is ignored without any error and does not count.
            levelSets.add((SkillLevelSet) o);
        } else if (o instanceof Schedule) {
            // The test is on Schedule, yet the element is stored as AbstractSchedule, the list's
            // element type.
            schedules.add((AbstractSchedule) o);
        } else if (o instanceof AbstractSkill) {
            skills.add((AbstractSkill) o);
        }
    }

    /**
     * Sum of all seven list sizes; example: 2 tasks and 3 resources give 5.
     */
    public int getObjectsCount() {
        return categories.size() + coefficients.size() + levelSets.size()
                + resources.size() + schedules.size() + skills.size()
                + tasks.size();
    }

}

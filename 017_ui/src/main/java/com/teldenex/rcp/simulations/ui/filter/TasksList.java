/*
 * Gathers tasks and merges the roles, skills, coefficients, calendars and categories that each
 * task uses into deduplicated lists, and tracks one selected task. The constructors feed tasks
 * through addTask. After that the setters can replace any list wholesale. The getters return the
 * same internal list objects, sorting most of them in place first, so callers share and mutate
 * them.
 */
package com.teldenex.rcp.simulations.ui.filter;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.comparator.EntityComparator;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.commons.filter.FilterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TasksList implements ITasksList {

    /**
     * Insertion order; addTask keeps a task out if contains already finds an equal one.
     */
    private final List<Task> tasks = new ArrayList<Task>();

    private List<SimpleSkill> profiles = new ArrayList<SimpleSkill>();

    private List<SimpleSkill> skills = new ArrayList<SimpleSkill>();

    /**
     * Like categories, created in the no-argument constructor, which every other constructor runs
     * first, so addTask never finds it null.
     */
    private List<Calendar> calendars;

    private List<Coefficient> coefficients = new ArrayList<Coefficient>();

    private List<AbstractCategory> categories;

    /**
     * Need not be one of the tasks, because setTask accepts any task or null.
     */
    private Task selectedTask;

    /**
     * Ignores null and already present tasks. Only a newly added task has its used lists scanned,
     * skipping null lists and null entries and adding each entry not yet held, so two tasks
     * sharing a calendar leave it listed once.
     */
    @SuppressWarnings("unchecked")
    private void addTask(Task task) {
        if (task != null) {
            if (!this.tasks.contains(task)) {
                this.tasks.add(task);
                List roles = task.getUsedRoles();
                List skills = task.getUsedSkills();
                List coefficients = task.getUsedCoefficients();
                List calendars = task.getUsedCalendars();
                List categories = task.getUsedCategories();
                if (roles != null) {
                    for (Role role : (List<Role>) roles) {
                        if (role != null) {
                            // Add the profile in our list of profiles
                            if (!this.profiles.contains(role))
                                ((List) this.profiles).add(role);
                        }
                    }
                }
                if (skills != null) {
                    for (Skill skill : (List<Skill>) skills) {
                        if (skill != null) {
                            // Add the skill in our list of skills
                            if (!this.skills.contains(skill))
                                ((List) this.skills).add(skill);
                        }
                    }
                }
                if (coefficients != null) {
                    for (Coefficient coefficient : (List<Coefficient>) coefficients) {
                        if (coefficient != null) {
                            if (!this.coefficients.contains(coefficient))
                                this.coefficients.add(coefficient);
                        }
                    }
                }
                if (calendars != null) {
                    for (Calendar calendar : (List<Calendar>) calendars) {
                        if (calendar != null) {
                            if (!this.calendars.contains(calendar))
                                this.calendars.add(calendar);
                        }
                    }
                }
                if (categories != null) {
                    for (Category category : (List<Category>) categories) {
                        if (category != null) {
                            if (!this.categories.contains(category))
                                ((List) this.categories).add(category);
                        }
                    }
                }
            }
        }
    }

    public TasksList() {
        this.calendars = new ArrayList<Calendar>();
        this.categories = new ArrayList<AbstractCategory>();
    }

    /**
     * A null task leaves the lists empty and the selection null.
     */
    public TasksList(Task task) {
        this();
        this.addTask(task);
        this.setTask(task);
    }

    /**
     * Null or empty input gives an empty object with no selection. Otherwise the first input
     * element is selected as given, so for [null, t1] only t1 is added but the selection is null.
     */
    public TasksList(List<Task> tasks) {
        this();
        if (tasks != null && !tasks.isEmpty()) {
            for (Task task : tasks) {
                this.addTask(task);
            }
            this.setTask(tasks.get(0));
        }
    }

    /**
     * Empties every list in place and drops the selection. The null checks cover lists set to null
     * through the setters, and a list handed to a setter is itself emptied.
     */
    @Override
    public void clear() {
        this.setTask(null);
        if (this.tasks != null) {
            this.tasks.clear();
        }
        if (this.profiles != null) {
            this.profiles.clear();
        }
        if (this.skills != null) {
            this.skills.clear();
        }
        if (this.coefficients != null) {
            this.coefficients.clear();
        }
        if (this.calendars != null) {
            this.calendars.clear();
        }
        if (this.categories != null) {
            this.categories.clear();
        }
    }

    @Override
    public void setTask(Task selectedTask) {
        this.selectedTask = selectedTask;
    }

    /**
     * Stores the caller's list reference with no copy, so later sorting getters and clear act on
     * the caller's list; the other setters behave the same.
     */
    @Override
    public void setCalendars(List<Calendar> calendars) {
        this.calendars = calendars;
    }

    @Override
    public void setCoefficients(List<Coefficient> coefficients) {
        this.coefficients = coefficients;
    }

    @Override
    public void setRoles(List<SimpleSkill> roles) {
        this.profiles = roles;
    }

    @Override
    public void setSkills(List<SimpleSkill> skills) {
        this.skills = skills;
    }

    @Override
    public void setCategories(List<AbstractCategory> _categories) {
        this.categories = _categories;
    }

    /**
     * Looks only at the tasks; the resource lists and the selection are ignored.
     */
    @Override
    public boolean isEmpty() {
        return this.tasks.isEmpty();
    }

    /**
     * @see ITasksList#getList()
     */
    @Override
    public List<Task> getList() {
        return this.tasks;
    }

    @Override
    public List<SimpleSkill> getRoles() {
        // Sorts the live list in place with EntityComparator, so the order persists for other
        // holders of the list.
        Collections.sort(profiles, new EntityComparator());
        return profiles;
    }

    @Override
    public List<SimpleSkill> getSkills() {
        // Skills, calendars and coefficients are sorted in place by FilterUtils before being
        // returned.
        FilterUtils.sortSimpleSkills(skills);
        return skills;
    }

    @Override
    public List<Calendar> getCalendars() {
        FilterUtils.sortCalendars(calendars);
        return calendars;
    }

    @Override
    public List<Coefficient> getCoefficients() {
        FilterUtils.sortCoefficients(coefficients);
        return coefficients;
    }

    @Override
    public Task getTask() {
        return this.selectedTask;
    }

    @Override
    public List<AbstractCategory> getCategories() {
        // Unlike the other resource getters, returns the categories unsorted, in stored order.
        return this.categories;
    }
}

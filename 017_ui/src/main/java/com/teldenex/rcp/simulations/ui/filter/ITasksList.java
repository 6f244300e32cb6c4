/*
 * Declares a container for a set of tasks and one selected task. For roles, skills, calendars,
 * coefficients and categories it has a getter and a setter each. It also has clear and isEmpty.
 * Roles and skills are both typed as SimpleSkill lists.
 */
package com.teldenex.rcp.simulations.ui.filter;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

public interface ITasksList {

    public List<Task> getList();

    public List<SimpleSkill> getRoles();

    public List<SimpleSkill> getSkills();

    public List<Calendar> getCalendars();

    public List<Coefficient> getCoefficients();

    public List<AbstractCategory> getCategories();

    /**
     * Returns the single selected task, which is held apart from getList and is set through
     * setTask.
     */
    public Task getTask();

    public void clear();

    public void setRoles(List<SimpleSkill> roles);

    public void setSkills(List<SimpleSkill> skills);

    public void setCalendars(List<Calendar> calendars);

    public void setCategories(List<AbstractCategory> _categories);

    public void setCoefficients(List<Coefficient> coefficients);

    public void setTask(Task task);

    public boolean isEmpty();
}

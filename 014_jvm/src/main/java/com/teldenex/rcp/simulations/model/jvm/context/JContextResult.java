/*
 * Wraps a facade ContextResult and converts its calendars, categories, coefficients, level sets,
 * resources, skills and tasks into model objects through JFactory on each call. Each of these
 * getters builds a new LinkedList around the converted items. The success flag and messages pass
 * through unchanged. toString combines resources, tasks and messages into a readable summary.
 */
package com.teldenex.rcp.simulations.model.jvm.context;

import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.ContextResult;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.LinkedList;
import java.util.List;

public class JContextResult implements ContextResult {

    /**
     * The service context result for Joda based objects
     */
    private final com.teldenex.services.facade.ContextResult serviceContextResult;

    /**
     * Create a new JContextResult
     *
     * @param contextResult
     *            The service context result to adapt for Joda based objects
     */
    public JContextResult(com.teldenex.services.facade.ContextResult contextResult) {
        // No null check is made, so a null argument only fails, with a NullPointerException, once
        // a getter is called.
        this.serviceContextResult = contextResult;
    }

    @Override
    public List<AbstractCalendar> getCalendars() {
        List<AbstractCalendar> result = new LinkedList<AbstractCalendar>();
        // Facade schedules become model calendars; the conversion is repeated on every call
        // because nothing is cached in this class.
        result.addAll(JFactory.createCalendarsFromAbstractSchedule(serviceContextResult.getSchedules()));
        return result;
    }

    @Override
    public List<AbstractCategory> getCategories() {
        List<AbstractCategory> result = new LinkedList<AbstractCategory>();
        result.addAll(JFactory.createAbstractCategories(serviceContextResult.getCategories()));
        return result;
    }

    @Override
    public List<Coefficient> getCoefficients() {
        List<Coefficient> result = new LinkedList<Coefficient>();
        result.addAll(JFactory.createCoefficients(serviceContextResult.getCoefficients()));
        return result;
    }

    @Override
    public List<SkillLevelSet> getLevelSets() {
        List<SkillLevelSet> result = new LinkedList<SkillLevelSet>();
        result.addAll(JFactory.createLevelSets(serviceContextResult.getLevelSets()));
        return result;
    }

    @Override
    public List<Resource> getResources() {
        List<Resource> result = new LinkedList<Resource>();
        result.addAll(JFactory.createResources(serviceContextResult.getResources()));
        return result;
    }

    @Override
    public List<AbstractSkill> getSkills() {
        List<AbstractSkill> result = new LinkedList<AbstractSkill>();
        result.addAll(JFactory.createAbstractSkills(serviceContextResult.getSkills()));
        return result;
    }

    @Override
    public List<Task> getTasks() {
        List<Task> result = new LinkedList<Task>();
        result.addAll(JFactory.createTasks(serviceContextResult.getTasks()));
        return result;
    }

    @Override
    public boolean isSuccess() {
        return serviceContextResult.isSuccess();
    }

    @Override
    public List<String> getMessages() {
        // Unlike the other getters, this returns whatever list the facade supplies instead of
        // copying the items into a new LinkedList.
        return serviceContextResult.getMessages();
    }

    @Override
    public String toString() {
        // Every getter call converts again through JFactory, so resources and tasks are fetched
        // once here and reused for both the count and the listings.
        List<Resource> resources = getResources();
        List<Task> tasks = getTasks();
        List<String> messages = getMessages();
        StringBuilder result = new StringBuilder();
        // Only resources and tasks are counted; for example, 2 resources and 3 tasks print
        // "Objects updated : 5", and the other converted collections are left out.
        result.append("Objects updated : " + (resources.size() + tasks.size()));
        // Each section appears only when it is non-empty, preceded by a blank line and listing one
        // name per tab-indented line.
        if (!resources.isEmpty()) {
            result.append("\n\nResources :");
            for (Resource resource : resources) {
                result.append("\n\t" + resource.getName());
            }
        }
        if (!tasks.isEmpty()) {
            // Tasks are listed under the heading Projects.
            result.append("\n\nProjects :");
            for (Task project : tasks) {
                result.append("\n\t" + project.getName());
            }
        }
        if (!messages.isEmpty()) {
            result.append("\n\nMessages :");
            for (String message : messages) {
                result.append("\n\t" + message);
            }
        }
        return result.toString();
    }

}

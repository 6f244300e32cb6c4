/*
 * Declares getters for lists of categories, coefficients, skill level sets, resources, calendars,
 * skills and tasks, plus a success flag and a list of messages. Only getters are declared, so the
 * implementations decide how these lists are filled and when the flag is true.
 */
package com.teldenex.rcp.simulations.model.services.context;

import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

public interface ContextResult {

	List<AbstractCategory> getCategories();

	List<Coefficient> getCoefficients();

	List<SkillLevelSet> getLevelSets();

	List<Resource> getResources();

	List<AbstractCalendar> getCalendars();

	List<AbstractSkill> getSkills();

	List<Task> getTasks();

	boolean isSuccess();

	List<String> getMessages();

}

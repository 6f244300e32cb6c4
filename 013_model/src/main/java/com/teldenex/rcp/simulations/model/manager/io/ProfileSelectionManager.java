package com.teldenex.rcp.simulations.model.manager.io;

import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.task.Task;

/**
 * Groups one ObjectSelection for each object type of a profile: tasks, resources, coefficients,
 * calendars, categories, skills and skill level sets. Export gets one for a given
 * PfdExportProfile, and import also exposes one. selectAll and unselectAll act on all of these
 * selections together, not on a single type.
 */
public interface ProfileSelectionManager {

	/**
	 * @return the task selection manager
	 */
	public ObjectSelection<Task> getTaskSelection();

	/**
	 * @return the resource selection manager
	 */
	public ObjectSelection<Resource> getResourceSelection();

	/**
	 * @return the coefficient selection manager
	 */
	public ObjectSelection<Coefficient> getCoefficientSelection();

	/**
	 * @return the calendar selection manager
	 */
	public ObjectSelection<AbstractCalendar> getCalendarSelection();

	/**
	 * @return the category selection manager
	 */
	public ObjectSelection<AbstractCategory> getCategorySelection();

	/**
	 * @return the skill selection manager
	 */
	public ObjectSelection<AbstractSkill> getSkillSelection();

	/**
	 * @return the level set selection manager
	 */
	public ObjectSelection<SkillLevelSet> getLevelSetSelection();

	/**
	 * Select all objects of every type (tasks, resources, ...)
	 */
	public void selectAll();

	/**
	 * Unselect all objects of every type (tasks, resources, ...)
	 */
	public void unselectAll();

}

package com.teldenex.services.manager.io;

import com.teldenex.services.facade.AbstractCategory;
import com.teldenex.services.facade.AbstractSchedule;
import com.teldenex.services.facade.AbstractSkill;
import com.teldenex.services.facade.Coefficient;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.SkillLevelSet;
import com.teldenex.services.facade.Task;

/**
 * Groups the selections of one profile, with one ObjectSelection for each of seven kinds: tasks,
 * resources, coefficients, schedules, categories, skills and skill level sets. PfdExportManager
 * hands out one per PfdExportProfile, and PfdImportManager exposes one for the import.
 * DAOPfdExportProfile holds one reference set for each of the same seven kinds, so adding a kind
 * here leaves it with no stored set unless one is added there too. selectAll and unselectAll act
 * on all kinds at once. Per the accessor docs, categories are stored flat, so removing a category
 * must also remove its sub-categories.
 */
public interface ProfileSelectionManager {

	/**
	 * Manager for the specific profile made up of selected TASK-model objects.
	 * And for each Task, their Resource and Modifier models By default, all TASKS
	 * are included in the profile; not included objects are those explicitly
	 * removed by the user after the creation of the profile Modifier models
	 * associated to this task won't be exported neither.
	 * @return the profile selection manager.
	 */
	public ObjectSelection<Task> getTaskSelection();	 
	
	/**
	 * Manager for the specific profile made up of selected RESOURCE-model objects.
	 * By default, all resources are included in the profile; not included objects
	 * are those explicitly removed by the user after the creation of the profile;
	 * Hence, resource are never automatically removed from a profile.
	 * @return the profile selection manager.
	 */
	public ObjectSelection<Resource> getResourceSelection();

	/**
	 * Manager for the specific profile made up of selected COEFFICIENT-model objects.
	 * By default, all coefficients are included in the profile; not included
	 * objects are those explicitly removed by the user after the creation of the
	 * profile; Hence, coefficients are never automatically removed from a profile.
	 * @return the profile selection manager.
	 */
	public ObjectSelection<Coefficient> getCoefficientSelection();
	
	/**
	 * Manager for the specific profile made up of selected CALENDAR-model objects.
	 * By default, all calendars are included in the profile; not included objects
	 * are those explicitly removed by the user after the creation of the profile;
	 * Hence, calendars are never automatically removed from a profile.
	 * @return the profile selection manager.
	 */
	public ObjectSelection<AbstractSchedule> getScheduleSelection();
	
	/**
	 * Manager for the specific profile made up of selected CATEGORY-model objects.
	 * By default, all categories are included in the profile; not included objects
	 * are those explicitly removed by the user or automatically after the creation
	 * of the profile; Hence, category is never automatically removed from a
	 * profile. WARNING categories in a profile are stored horizontally (and
	 * removing a category, must remove all its sub categories.)
	 * @return the profile selection manager.
	 */
	public ObjectSelection<AbstractCategory> getCategorySelection();
	
	/**
	 * Manager for the specific profile made up of selected {@link AbstractSkill} objects.
	 * By default, all skills are included in the profile; not included objects
	 * are those explicitly removed by the user after the creation of the profile;
	 * Hence, skills are never automatically removed from a profile.
	 * @return the profile selection manager.
	 */
	public ObjectSelection<AbstractSkill> getSkillSelection();
	
	/**
	 * Manager for the specific profile made up of selected {@link SkillLevelSet} objects.
	 * By default, all skill level sets are included in the profile; not included
	 * objects are those explicitly removed by the user after the creation of the
	 * profile; Hence, skill level sets are never automatically removed from a
	 * profile.
	 * @return the profile selection manager.
	 */
	public ObjectSelection<SkillLevelSet> getLevelSetSelection();	
	
	
	/**
	 * Selects all the objects of all categories of the profile selection.
	 * Doing that way, the future unselect of some object(s) will still be
	 * possible. Unselection of one or more objects will be visible in all places
	 * where the objects are used. A color code style can be used.
	 * <br>
	 * In front-end, a button allowing this selection can be added above several
	 * TabSheets.
	 */
	public void selectAll();

	/**
	 * Unselects all TASKS and their related Resources and associated Coefficients,
	 * calendars, modifiers and Categories, Skills, SkillLevelSets of all categories.
	 * <br>
	 * Doing that way, the future select of some object(s) will still be possible.
	 * A technical table will always keep track of the FK while the modification
	 * is done. Deselection of one or more objects should not trigger im immediate
	 * impact for the object(s) themselves and their relative or children objects.
	 * A color code style can be used to know that is unselected.
	 * <br>
	 * In front-end, a button allowing this selection can be added above several
	 * TabSheets.
	 */
	public void unselectAll();
}

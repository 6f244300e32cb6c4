package com.teldenex.services.manager.io;

import com.teldenex.biz.util.ModelUpdate;
import com.teldenex.commons.enums.ComparisonStatus;
import com.teldenex.commons.job.Job;
import com.teldenex.services.facade.AbstractCategory;
import com.teldenex.services.facade.AbstractSchedule;
import com.teldenex.services.facade.AbstractSkill;
import com.teldenex.services.facade.Coefficient;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.Task;

/**
 * Manager dedicated to configure and launch the import of pfd archives.
 */
public interface PfdImportManager {
	
	/** @return The target context. */
	public Context getTarget();
	
	/** @return The object selection managers. */
	public ProfileSelectionManager getProfileSelectionManager();
	
	/** @return A job dedicated to the import of the pfd archive. */
	public Job<ModelUpdate<Object>> createImportJob();
	
	/**
	 * Compares the given task according to similar tasks of the current Context.
	 * @param task the task to compare.
	 * @return the comparison status
	 */
	public ComparisonStatus getStatus(Task task);
	
	/**
	 * Compares the given resource according to similar resources of the current Context.
	 * @param resource the resource to compare.
	 * @return the comparison status
	 */
	public ComparisonStatus getStatus(Resource resource);
	
	/**
	 * Compares the given coefficient according to similar coefficients of the current Context.
	 * @param coefficient the coefficient to compare.
	 * @return the comparison status
	 */
	public ComparisonStatus getStatus(Coefficient coefficient);
	
	/**
	 * Compares the given calendar according to similar calendars of the current Context.
	 * @param schedule the calendar to compare.
	 * @return the comparison status
	 */
	public ComparisonStatus getStatus(AbstractSchedule schedule);

	/**
	 * Compares the given category according to similar categories of the current Context.
	 * @param category the category to compare.
	 * @return the comparison status
	 */
	public ComparisonStatus getStatus(AbstractCategory category);
	
	/**
	 * Compares the given skill according to similar skills of the current Context.
	 * @param skill the skill to compare.
	 * @return the comparison status
	 */
	public ComparisonStatus getStatus(AbstractSkill skill);
}

package com.teldenex.rcp.simulations.model.manager.io;

import com.teldenex.biz.util.ModelUpdate;
import com.teldenex.commons.enums.ComparisonStatus;
import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.task.Task;

/**
 * Interface used to manage the import of a PFD
 */
public interface PfdImportManager {

	/**
	 * @return the target context
	 */
	public Context getTarget();

	/**
	 * @return the profile selection manager
	 */
	public ProfileSelectionManager getProfileSelectionManager();

	/**
	 * @return the import job
	 */
	public Job<ModelUpdate<Object>> createImportJob();

	/**
	 * @param task
	 * @return the ComparisonStatus
	 */
	public ComparisonStatus getStatus(Task task);

	/**
	 * @param resource
	 * @return the ComparisonStatus
	 */
	public ComparisonStatus getStatus(Resource resource);

	/**
	 * @param coefficient
	 * @return the ComparisonStatus
	 */
	public ComparisonStatus getStatus(Coefficient coefficient);

	/**
	 * @param calendar
	 * @return the ComparisonStatus
	 */
	public ComparisonStatus getStatus(AbstractCalendar calendar);

	/**
	 * @param category
	 * @return the ComparisonStatus
	 */
	public ComparisonStatus getStatus(AbstractCategory category);

	/**
	 * @param skill
	 * @return the ComparisonStatus
	 */
	public ComparisonStatus getStatus(AbstractSkill skill);
}

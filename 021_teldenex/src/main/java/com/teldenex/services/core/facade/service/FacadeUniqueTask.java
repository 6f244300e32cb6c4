/*
 * Partial facade for unique tasks that keeps a typed reference to the same core UniqueTask passed
 * to FacadeTask. Adding or removing a category updates both the task and the category, and any
 * CoreException is rethrown as ServiceException. breakCoreReferences clears this reference after
 * the parent's.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.Category;
import com.teldenex.services.facade.UniqueTask;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.Duration;

abstract class FacadeUniqueTask extends FacadeTask implements UniqueTask {

	/**
	 * Holds the same object given to super, already typed as a UniqueTask so no casts are needed.
	 */
	private com.teldenex.services.core.bo.task.UniqueTask uniqueTask;

	protected FacadeUniqueTask(com.teldenex.services.core.bo.task.UniqueTask task) {
		super(task);
		this.uniqueTask = task;
	}

	public void addCategory(Category category) throws ServiceException {
		Assert.notNull(category);
		try {
			com.teldenex.services.core.bo.category.Category innerCategory = ((FacadeCategory)category).getInnerObject();
			uniqueTask.addCategory(innerCategory);
			// The category side is updated second. If the task-side call throws, the category is
			// left untouched; if this call throws, the task side has already changed.
			innerCategory.addTask(uniqueTask);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	public Set<Category> getCategories() {
		return new HashSet<Category>(FACTORY.createFacadeSimpleCategories(uniqueTask.getCategories()));
	}

	public void removeCategory(Category category) throws ServiceException {
		Assert.notNull(category);
		try {
			com.teldenex.services.core.bo.category.Category innerCategory = ((FacadeCategory)category).getInnerObject();
			uniqueTask.removeCategory(innerCategory);
			// Mirrors addCategory in the same order, task first and category second.
			innerCategory.removeTask(uniqueTask);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		// Calls the parent first so its core reference is cleared as well. Later calls to
		// getCategories or getRemainingDuration then throw NullPointerException.
		this.uniqueTask = null;
	}
	//returns 0 by default
	public int getValidationLevel() {
		return 0;
	}

	public Duration getRemainingDuration() {
		return uniqueTask.getRemainingDuration();
	}
}

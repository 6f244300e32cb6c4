/*
 * Base for single-task tags: subclasses supply the UniqueTask through getInnerTask, and
 * addCategory links a category and that task in both directions, reporting any CoreException to
 * the digester context.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * UniqueTask tag
 */
abstract public class UniqueTaskTag extends TaskTag {

	@Override
	abstract public UniqueTask getInnerTask();

	/**
	 * Add a category to the affected task.
	 * @param tag a category affectation tag
	 */
	public void addCategory(final CategoryAffectationTag tag) {
		UniqueTask utask = getInnerTask();
		if (utask == null) {
			return;
		}
		Category c = tag.getAffectedCategory();
		try {
			// If this call throws, the category is never given the task, so only a failure here
			// leaves both sides untouched.
			utask.addCategory(c);
			c.addTask(utask);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Error while setting category [" + c + "] to single task [" + utask + "]", e);
		}
	}

}

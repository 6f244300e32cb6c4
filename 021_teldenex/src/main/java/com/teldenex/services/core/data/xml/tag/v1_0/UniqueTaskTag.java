/*
 * Abstract base for tags of single tasks, whose subclasses supply the UniqueTask. On output it
 * adds categories and any validated allocation, then delegates to TaskTag's common sub tags. On
 * input, addCategory links a category and the task in both directions.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.output.description.TaskAllocationTag;
import com.teldenex.services.core.data.xml.tag.v1_3.CategoryAffectationTag;
import com.teldenex.services.core.exception.CoreException;

import java.util.Set;

/**
 * Class for any task. Describes a task that an employee performs
 */
public abstract class UniqueTaskTag extends TaskTag {

	public UniqueTaskTag() {
	}
	
	@Override
	public abstract UniqueTask getInnerTask();

	@Override
	protected void addCommonSubTags(Task t) {
		// adding categories
		Set<Category> categories = t.getCategories();
		if (!categories.isEmpty()) {

			XMLTag tag = new XMLTag("categories");
			for (Category category : categories) {
				tag.addSubTag(new CategoryAffectationTag(category));
			}

			this.addSubTag(tag);
		}

		// A validated-task-allocation element is written only when the task is validated.
		if (((UniqueTask) t).isValidated()) {
			addSubTag(new TaskAllocationTag(((UniqueTask) t).getValidatedAllocation(),
					"validated-task-allocation"));
		}
		super.addCommonSubTags(t);
	}

	/**
	 * Add category.
	 * 
	 * @param tag
	 *            category tag
	 */
	public void addCategory(CategoryAffectationTag tag) {
		UniqueTask utask = this.getInnerTask();
		if (utask == null) {
			return;
		}
		Category c = tag.getAffectedCategory();
		// Updates both sides: first the task gets the category, then the category records the
		// task. If the first call throws, the second is skipped.
		try {
			utask.addCategory(c);
			c.addTask(utask);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Error while setting category [" + c + "] to single task [" + utask + "]", e);
		}
	}

}

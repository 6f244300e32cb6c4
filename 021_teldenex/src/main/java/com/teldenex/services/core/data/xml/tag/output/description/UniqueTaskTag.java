/*
 * Adds to the shared task content a categories child listing each category and, when present, the
 * validated allocation under the name validated-task-allocation; the tag name is left to
 * subclasses.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.task.UniqueTask;

import java.util.Set;

public abstract class UniqueTaskTag extends TaskTag {
	public UniqueTaskTag(UniqueTask t) {
		super(t);
		
		final Set<Category> categories = t.getCategories();
		if(!categories.isEmpty()) {
		    final XMLTag tag = new XMLTag("categories");
		    for(Category category : categories)
		    	tag.addSubTag(new CategoryAffectationTag(category));
		    
		    addSubTag(tag);
		}
		
		if(t.getValidatedAllocation() != null)
			addSubTag(new TaskAllocationTag(t.getValidatedAllocation(), "validated-task-allocation"));
	}
}

/*
 * Wraps an existing category given as a model object and registers it with the digester context.
 * The name attribute is copied onto it, with a CoreException reported instead of thrown, and a
 * null category makes the name setter do nothing.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class CategoryTag extends AbstractCategoryTag {
	private final Category category;

	public CategoryTag(ModelObject mo) {
		this.category = (Category) mo;

		DigesterContext.getInstance().objectCreated(category);
	}

	public void setName(String name) {
		if (category == null) {
			return;
		}
		try {
			category.setName(name);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while setting name [" + name + "] to category folder [" + category + "]", e);
		}
	}

	@Override
	public Category getInnerCategory() {
		return category;
	}
}

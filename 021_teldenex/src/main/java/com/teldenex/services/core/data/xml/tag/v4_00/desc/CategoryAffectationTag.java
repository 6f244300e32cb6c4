/*
 * Resolves a category reference: the id attribute is looked up in the digester context, cast to
 * Category and kept for the enclosing tag to read.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.data.context.DigesterContext;

public class CategoryAffectationTag extends XMLTag {
	private Category category;

	public void setId(String id) {
		this.category = (Category) DigesterContext.getInstance().getObject(id);
	}

	public Category getAffectedCategory() {
		return category;
	}

}

/*
 * Base for XML tags that build categories: subclasses supply the category object, and the source
 * attribute is stored as its name, with a CoreException reported to the digester context instead
 * of thrown.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public abstract class AbstractCategoryTag extends XMLTag {

	public abstract AbstractCategory getInnerCategory();

	/**
	 * The id attribute is accepted and ignored.
	 */
	public void setId(String id) {
		return;
	}

	public void setSource(String name) {
		if (getInnerCategory() == null) {
			return;
		}
		try {
			getInnerCategory().setName(name);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while setting name [" + name + "] to category [" + getInnerCategory() + "]", e);
		}
	}

}

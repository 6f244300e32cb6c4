/*
 * Base for category output tags: sets the id, name and source attributes that categories and
 * category folders share, and leaves the tag name to the subclass.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.category.AbstractCategory;

public abstract class AbstractCategoryTag extends XMLTag
{
	protected AbstractCategoryTag(final AbstractCategory dataObject)
	{
		super();
		setAttribute("id", dataObject.getId());
		setAttribute("name", dataObject.getName());
		setAttribute("source", dataObject.getSource());
	}
}

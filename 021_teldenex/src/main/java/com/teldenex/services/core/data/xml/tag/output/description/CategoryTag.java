/*
 * Writes a leaf category: the shared category attributes under the tag name category.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.category.Category;

public class CategoryTag extends AbstractCategoryTag
{
	public CategoryTag(final Category category)
	{
		super(category);
		setTagName("category");
	}
}

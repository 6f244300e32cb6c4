/*
 * Writes a category folder as category-folder, then writes each child category or folder inside a
 * sub-categories element. Each child is built through TagFactory, so nested folders recurse down
 * the tree.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.category.CategoryFolder;
import com.teldenex.services.core.data.xml.TagFactory;

public class CategoryFolderTag extends AbstractCategoryTag
{
	public CategoryFolderTag(final CategoryFolder categoryFolder)
	{
		super(categoryFolder);
		setTagName("category-folder");
		// An empty folder gets no sub-categories element at all.
		if (!categoryFolder.getChildren().isEmpty())
		{
			final XMLTag categoryFoldersAndCategoriesTag = new XMLTag("sub-categories");
			for (final AbstractCategory abstractCategory : categoryFolder.getChildren())
			{
				categoryFoldersAndCategoriesTag.addSubTag(new TagFactory().createCategoryTag(abstractCategory));
			}
			addSubTag(categoryFoldersAndCategoriesTag);
		}
	}
}

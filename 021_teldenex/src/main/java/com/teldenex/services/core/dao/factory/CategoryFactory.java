package com.teldenex.services.core.dao.factory;

import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.category.CategoryFolder;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

/**
 * Category Factory
 * 
 */
public abstract class CategoryFactory {

	/**
	 * Creates a category
	 * 
	 * @param parent
	 *            The category parent
	 * @param name
	 *            The name of the category
	 * @return The category
	 * @throws CoreException
	 */
	public static Category createCategory(final CategoryFolder parent, final String name) throws CoreException {
		// A null parent leaves the category at the root. Otherwise the link is set on both sides,
		// so the parent lists the child and the child points to the parent.
		Category cat = DomainFactory.createPersistentObject(Category.class);
		cat.setName(name);
		if (parent != null) {
			parent.addChild(cat);
			cat.setParent(parent);
		}
		return cat;
	}
	
	
	
	/**
	 * Creates a category folder
	 * 
	 * @param parent
	 *            The category parent
	 * @param name
	 *            The name of the category
	 * @return The category
	 * @throws CoreException
	 */
	public static CategoryFolder createCategoryFolder(final CategoryFolder parent, final String name) throws CoreException {
		// Same two-way linking as createCategory, so folders and categories can share one parent
		// folder.
		CategoryFolder cat = DomainFactory.createPersistentObject(CategoryFolder.class);
		cat.setName(name);
		if (parent != null) {
			parent.addChild(cat);
			cat.setParent(parent);
		}
		return cat;
	}

}

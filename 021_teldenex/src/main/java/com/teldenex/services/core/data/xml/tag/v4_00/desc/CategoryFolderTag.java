/*
 * Builds a category folder, either new from CategoryFactory or from a given model object, and
 * registers it with the digester context. Nested folders and categories are attached as children,
 * each with a parent link back. Name changes and child links report a CoreException to the
 * digester context instead of throwing.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.category.CategoryFolder;
import com.teldenex.services.core.dao.factory.CategoryFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class CategoryFolderTag extends AbstractCategoryTag {
	private final CategoryFolder folder;

	public CategoryFolderTag() {
		CategoryFolder tmp = null;
		try {
			tmp = CategoryFactory.createCategoryFolder(null, null);
			DigesterContext.getInstance().objectCreated(tmp);
		} catch (CoreException e) {
			// On failure the folder stays null, and every later setter and add method then returns
			// without doing anything.
			DigesterContext.getInstance().error("Exception while creating a category folder", null);
		}
		this.folder = tmp;
	}

	/**
	 * The model object is cast to CategoryFolder, so it has to be one.
	 */
	public CategoryFolderTag(ModelObject mo) {
		this.folder = (CategoryFolder) mo;

		DigesterContext.getInstance().objectCreated(folder);
	}

	public void setName(String name) {
		if (folder == null) {
			return;
		}
		try {
			folder.setName(name);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while setting name [" + name + "] to category folder [" + folder + "]", e);
		}
	}

	public void addCategoryFolder(CategoryFolderTag ctg) {
		if (folder == null) {
			return;
		}
		try {
			// The link is made on both sides: the folder gets the child and the child gets the
			// folder as its parent.
			folder.addChild(ctg.folder);
			ctg.folder.setParent(folder);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while adding child [" + ctg.folder + "] to category folder [" + folder + "]", e);
		}
	}

	public void addCategory(CategoryTag ctg) {
		if (folder == null) {
			return;
		}
		try {
			folder.addChild(ctg.getInnerCategory());
			ctg.getInnerCategory().setParent(folder);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while adding sub-category [" + ctg.getInnerCategory() + "] to category folder [" + folder + "]", e);
		}
	}

	@Override
	public AbstractCategory getInnerCategory() {
		return folder;
	}
}

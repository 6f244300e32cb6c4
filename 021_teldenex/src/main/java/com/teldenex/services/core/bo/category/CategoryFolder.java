/*
 * Folder node that may hold folders and categories; it counts as used when any child is, checked
 * recursively and stopping at the first used child.
 */
package com.teldenex.services.core.bo.category;

import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.category.DAOCategoryFolder;
import com.teldenex.biz.model.category.ModelCategoryFolder;

@MDClass(abbreviation = "CtgFld")
@NodeDescriptor(children={CategoryFolder.class, Category.class})
public class CategoryFolder extends AbstractCategory implements ModelCategoryFolder {

	public CategoryFolder(DAOCategoryFolder dao) {
		super(dao);
	}
	
	@Override
	public boolean isUsed() {
		for(AbstractCategory child: this.getChildren()) {
			if(child.isUsed())
				return true;
		}
		return false;
	}

}

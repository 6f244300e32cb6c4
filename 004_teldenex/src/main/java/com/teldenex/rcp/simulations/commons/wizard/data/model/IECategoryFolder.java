/*
 * Looks up a category by name anywhere below a category folder, searching depth first. Names are
 * compared after ImporterTools removes whitespace, so "Heavy Load" matches "HeavyLoad", but case
 * still matters. The first match in child order wins, and a sub-folder is searched in full before
 * its later siblings.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.model;

import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterTools;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;

import java.util.List;

import org.apache.log4j.Logger;

public class IECategoryFolder {

	private static Logger logger = Logger.getLogger(IECategoryFolder.class);

	CategoryFolder category =null;
	
	public IECategoryFolder(CategoryFolder cat) {
		category=cat;
	}

	public Category findCategory(String catName) {
		return findCategory(category, catName);
	}

	public Category findCategory(CategoryFolder cat, String catName) {
		if (cat != null){
			List<AbstractCategory> children = (List<AbstractCategory>) (List) cat.getChildren();
			for(AbstractCategory aC : children){
				if(aC instanceof Category){
					if (ImporterTools.getInstance().replaceAllWhiteSpaces(((Category) aC).getName()).equals(ImporterTools.getInstance().replaceAllWhiteSpaces(catName))) {
						return (Category) aC;
					}
				} else if(aC instanceof CategoryFolder){
					Category cat1 = findCategory((CategoryFolder) aC,catName);
					if(cat1!=null){
						return cat1;
					}
				}
			}
		}else{
			// A null folder gives null after a warning, not an exception.
			logger.warn("Parent category is null");
		}
		return null;
	}

	public CategoryFolder getCategoryFolder() {
		return category;
	}

}

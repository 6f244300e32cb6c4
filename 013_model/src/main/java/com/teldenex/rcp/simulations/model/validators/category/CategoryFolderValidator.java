/*
 * Singleton category-folder validator, built on the first getInstance call; it uses the inherited
 * delete check unchanged.
 */
package com.teldenex.rcp.simulations.model.validators.category;

public class CategoryFolderValidator extends AbstractCategoryValidator {

	private static CategoryFolderValidator instance;
	
	private CategoryFolderValidator(){	
	}
	
	public static CategoryFolderValidator getInstance() {
		
		if (instance == null){
			instance = new CategoryFolderValidator();
		}
		
		return instance;
	}
}

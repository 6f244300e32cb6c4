/*
 * Hands out one shared validator of leaf categories, created on the first getInstance call; the
 * private constructor prevents any other instance.
 */
package com.teldenex.rcp.simulations.model.validators.category;

/**
 * Validator of the leaf categories.
 */
public class CategoryValidator extends AbstractCategoryValidator {

	private static CategoryValidator instance;
	
	private CategoryValidator(){	
	}
	
	public static CategoryValidator getInstance() {
		
		if (instance == null){
			instance = new CategoryValidator();
		}
		
		return instance;
	}
}

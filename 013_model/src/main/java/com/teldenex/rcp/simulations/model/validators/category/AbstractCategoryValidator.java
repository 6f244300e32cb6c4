/*
 * Delete check shared by the category validators: an object that is not an AbstractCategory, or a
 * category reporting itself as used, is refused with an error result. Otherwise deletion is
 * allowed without calling the NodeValidator implementation.
 */
package com.teldenex.rcp.simulations.model.validators.category;

import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.entity.NodeValidator;

public abstract class AbstractCategoryValidator extends NodeValidator {

	@Override
	public ValidationResult validateForDelete(Object pToDelete) {

		if (!(pToDelete instanceof AbstractCategory)){
			return ValidationResult.getErrorResult("Not a Category instance");	
		}
		
		if (((AbstractCategory) pToDelete).isUsed()){
			return ValidationResult.getErrorResult("This Category is used, deletion is forbidden");
		}
		
		return ValidationResult.getValidResult();
	}

}

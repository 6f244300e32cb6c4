/*
 * Singleton validator for coefficients, created on the first getInstance call and reused
 * afterwards. Its delete check refuses objects that are not a Coefficient and coefficients that
 * report themselves as used. In every other case it allows deletion directly, without calling the
 * NodeValidator implementation.
 */
package com.teldenex.rcp.simulations.model.validators.coefficient;

import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.entity.NodeValidator;

public class CoefficientValidator extends NodeValidator {

	private static CoefficientValidator instance;
	
	private CoefficientValidator(){}
	
	public static CoefficientValidator getInstance() {
		
		if (instance == null){
			instance = new CoefficientValidator();
		}
		
		return instance;
	}
	
	@Override
	public ValidationResult validateForDelete(Object pToDelete) {

		if (!(pToDelete instanceof Coefficient)){
			return ValidationResult.getErrorResult("Not a Coefficient instance");	
		}
		
		if (((Coefficient) pToDelete).isUsed()){
			return ValidationResult.getErrorResult("This Coefficient is used, deletion is forbidden");
		}
		
		return ValidationResult.getValidResult();
	}
	
}

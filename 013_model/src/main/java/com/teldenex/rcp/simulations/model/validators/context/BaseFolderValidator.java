/*
 * Singleton validator whose placement checks refuse every drop and every clone-drop. An added
 * child is accepted only when it is a Base that already has a parent and is not the origin itself.
 * Delete checks are inherited from NodeValidator.
 */
package com.teldenex.rcp.simulations.model.validators.context;

import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;

public class BaseFolderValidator extends AbstractContextValidator{
	
	
	private static BaseFolderValidator instance;
	
	private BaseFolderValidator(){
	}
	
	public static BaseFolderValidator getInstance() {
		
		if (instance == null){
			instance = new BaseFolderValidator();
		}
		
		return instance;
	}


	/**
	 * Refused for any arguments, so no drop onto this node is ever valid.
	 */
	@Override
	public ValidationResult validateAsParent(Object pDroppedObject, Object pTarget) {
		return ValidationResult.getErrorResult("No child allowed");	
	}
	

	@Override
	public ValidationResult validateForAdd(Object pOrigin, Object pChild) {
		
		if (!(pChild instanceof Base)){
			return ValidationResult.getErrorResult("Child must be a Base");	
		}
		
		Base base = (Base) pChild;
		if (	(base.equals(pOrigin))||
				(base.getParent()==null)){
			
			return ValidationResult.getErrorResult("Not a valid child");	
		}
				
		return ValidationResult.getValidResult();
	}


	@Override
	public ValidationResult validateAsCloneParent(Object pDroppedObject, Object pTarget) {
		return ValidationResult.getErrorResult("No child allowed");	
	}  	

}

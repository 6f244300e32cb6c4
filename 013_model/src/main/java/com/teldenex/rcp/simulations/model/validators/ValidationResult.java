/*
 * Outcome of a validation check, a flag plus a message. getValidResult hands out one shared
 * instance, created on its first call, while getErrorResult builds a new invalid result that
 * carries the given message.
 */
package com.teldenex.rcp.simulations.model.validators;

public final class ValidationResult {
	
	public boolean valid;
	private String errorMessage;
	private static ValidationResult validResult;
	
	private ValidationResult (){
		valid = true;
		errorMessage = new String();
	}
	
	private ValidationResult (String pErrorMessage){
		valid = false;
		errorMessage = pErrorMessage;
	}
	
	public boolean isValid() {
		return valid;
	}
	
	public String getErrorMessage(){
		return errorMessage;
	}
	
	public static ValidationResult getValidResult (){
		if (validResult == null){
			validResult = new ValidationResult();
		}
		return validResult;
	}
	
	public static ValidationResult getErrorResult (String pErrorMessage){
		return new ValidationResult(pErrorMessage);
	}
}

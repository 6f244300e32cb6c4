/*
 * Singleton validator for context folders, which keeps placement inside one base. Something may be
 * dropped or cloned only onto a non-Context node that has the same base as the dropped object.
 * Added children must be contexts that already have a parent and are not Bases. Deletion refuses a
 * read-only folder that is not deleted, then defers to NodeValidator.
 */
package com.teldenex.rcp.simulations.model.validators.context;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.context.ContextFolder;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;

public class ContextFolderValidator extends AbstractContextValidator{

	private static ContextFolderValidator instance;
	
	private ContextFolderValidator(){	
	}
	
	public static ContextFolderValidator getInstance() {
		
		if (instance == null){
			instance = new ContextFolderValidator();
		}
		
		return instance;
	}
	
	/**
	 * Accepts a target that is not a Context, has a base, and shares that base with the dropped
	 * object; a dropped object without a base never matches.
	 */
	@Override
	public ValidationResult validateAsCloneParent(Object pDroppedObject, Object pTarget) {
		
		if ((!(pTarget instanceof AbstractContext))||
			(!(pDroppedObject instanceof AbstractContext))){
			return ValidationResult.getErrorResult("Invalid parameter");
		}
		
		AbstractContext target = (AbstractContext) pTarget;
		AbstractContext dropped = (AbstractContext) pDroppedObject;

		if ((!(target instanceof Context))&&
			(target.getBase()!=null)&&
			(target.getBase().equals(dropped.getBase()))){

			return ValidationResult.getValidResult();
		}else{
			return ValidationResult.getErrorResult("Not a valid parent");
		}
	}  	
	
	/**
	 * Same rule as the clone check, plus the target may not be the dropped object itself.
	 */
	@Override
	public ValidationResult validateAsParent(Object pDroppedObject, Object pTarget) {
		
		if ((!(pTarget instanceof AbstractContext))||
			(!(pDroppedObject instanceof AbstractContext))){
			return ValidationResult.getErrorResult("Invalid parameter");
		}
		
		AbstractContext target = (AbstractContext) pTarget;
		AbstractContext dropped = (AbstractContext) pDroppedObject;
		
		if ((!target.equals(pDroppedObject))&&
			(!(target instanceof Context))&&
			(target.getBase()!=null)&&
			(target.getBase().equals(dropped.getBase()))){
			
			return ValidationResult.getValidResult();
		}else{
			return ValidationResult.getErrorResult("Not a valid parent");
		}
	}
	

	/**
	 * Accepts any non-Base context that already has a parent and is not the origin.
	 */
	@Override
	public ValidationResult validateForAdd(Object pOrigin, Object pChild) {
		
		if (!(pChild instanceof AbstractContext)){
			return ValidationResult.getErrorResult("Invalid parameter");
		}
		
		AbstractContext context = (AbstractContext) pChild;
				
		if (	(!context.equals(pOrigin))&&
				(context.getParent()!=null)&&
				(!(context instanceof Base))){
		
			return ValidationResult.getValidResult();
		}else{
			return ValidationResult.getErrorResult("Not a valid child");
		}
	}

	
	/**
	 * A folder not marked deleted is refused while read-only; deleted or writable folders go on to
	 * the NodeValidator delete check.
	 */
	@Override
	public ValidationResult validateForDelete(
			Object pToDelete) {

		if (!(pToDelete instanceof ContextFolder)){
			return ValidationResult.getErrorResult("Not a ContextFolder instance");	
		}
		
		ContextFolder pContextFolder = (ContextFolder) pToDelete;
		
		if (!pContextFolder.isDeleted()){
			if (pContextFolder.isReadOnly()){
				return ValidationResult.getErrorResult("This Context Folder is used, deletion is forbidden");
			}
		}
		
		return super.validateForDelete(pToDelete);
	}
	
}

/*
 * Singleton validator for bases, also called plans in its messages. Drops and clone-drops are
 * accepted only onto a root AbstractContext, one with no parent. validateDate keeps base dates in
 * folder order by comparing a day-truncated date with the neighbouring bases, and validateForLock
 * lets any base be locked but only the last base be unlocked. Refusals come back as error results.
 */
package com.teldenex.rcp.simulations.model.validators.context;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.BaseFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.util.date.DateTransformer;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;

import java.util.List;

import org.joda.time.DateTime;

public class BaseValidator extends AbstractContextValidator{
	
	
	private static BaseValidator instance;
	
	private BaseValidator(){
	}
	
	public static BaseValidator getInstance() {
		
		if (instance == null){
			instance = new BaseValidator();
		}
		
		return instance;
	}


	/**
	 * Only the target is examined: it must be a context with no parent. The dropped object is not
	 * inspected.
	 */
	@Override
	public ValidationResult validateAsCloneParent(Object pDroppedObject, Object pTarget) {
		
		if (!(pTarget instanceof AbstractContext)){
			return ValidationResult.getErrorResult("Invalid parameter");
		}
		
		if (((AbstractContext) pTarget).getParent()!=null){
			return ValidationResult.getErrorResult("Not a valid parent");
		}
	
		return ValidationResult.getValidResult();
	}  	

	
	/**
	 * Same as the clone check, except that the target also may not be the dropped object itself.
	 */
	@Override
	public ValidationResult validateAsParent(Object pDroppedObject, Object pTarget) {

		if (!(pTarget instanceof AbstractContext)){
			return ValidationResult.getErrorResult("Invalid parameter");
		}
		
		if (	(pTarget.equals(pDroppedObject))||
				(((AbstractContext) pTarget).getParent()!=null)){
			
			return ValidationResult.getErrorResult("Not a valid parent");
		}

		return ValidationResult.getValidResult();
	}
	

	/**
	 * Any AbstractContext other than the origin is accepted as a child, whatever its parent.
	 */
	@Override
	public ValidationResult validateForAdd(Object pOrigin, Object pChild) {

		if (!(pChild instanceof AbstractContext)){
			return ValidationResult.getErrorResult("Invalid parameter");
		}
		
		if (pChild.equals(pOrigin)){
			return ValidationResult.getErrorResult("Not a valid child");	
		}
		
		return ValidationResult.getValidResult();
	}
	
	

	/**
	 * pContextNode must be a Base, and pCurrentContext must be null or a Context. A read-only base
	 * is refused, and a non-null context must belong to that base.
	 */
	public ValidationResult validateCurrentContext(Object pContextNode, Object pCurrentContext){
		
		if (!((pContextNode instanceof Base)&&((pCurrentContext==null)||(pCurrentContext instanceof Context)))){
			return ValidationResult.getErrorResult("Invalid parameter");
		}
		
		Base base = (Base) pContextNode;
		Context context = (Context) pCurrentContext;
		
		if (base.isReadOnly()){
			return ValidationResult.getErrorResult("The plan is read-only");
		}
		
		if (	(context!=null)&&
				(!base.equals(context.getBase()))){
			return ValidationResult.getErrorResult("Invalid Parameter");	
		}
		
		return ValidationResult.getValidResult();
	}	
	
	/**
	 * Truncates pDate to the start of its day, then compares it with the previous and next sibling
	 * in the parent folder's child list. Equal dates pass because isBefore and isAfter are strict,
	 * and a neighbour without a date sets no bound. Example: with neighbours on days 3 and 10,
	 * days 3 to 10 are accepted and days 2 or 11 are refused.
	 */
	public ValidationResult validateDate(Base pBase, DateTime pDate){
	
		DateTime date = DateTransformer.toDate(pDate);
		
		if (date!=null){
		
			// pBase is expected to sit in a BaseFolder; its position in the child list decides
			// which neighbours bound it.
			BaseFolder baseFolder = (BaseFolder) pBase.getParent();
			List bases = baseFolder.getChildren();
			int index = bases.indexOf(pBase);
			Base base;
			
			if (index>0){
				base = (Base) bases.get(index-1);
				DateTime baseDate = base.getDate();
				if (	(baseDate!=null)&&
						(date.isBefore(baseDate))){
					
					return ValidationResult.getErrorResult("Date from the current plan cannot be lower than the date of the previous one");
				}
			}
			
			if (index<bases.size()-1){
				base = (Base) bases.get(index+1);
				DateTime baseDate = base.getDate();
				if (	(baseDate!=null)&&
						(date.isAfter(baseDate))){
					
					return ValidationResult.getErrorResult("Date from the current plan cannot be greather than date of the next one");
				}
			}
			
			return ValidationResult.getValidResult();
		}else{
			return ValidationResult.getErrorResult("Null value not allowed");	
		}
	}	
	
	
	/**
	 * Locking is accepted for any non-null base; a null base yields an error result rather than an
	 * exception.
	 */
	public ValidationResult validateForLock(Base pToLock, boolean pLockIt){
				
		if (pToLock==null){
			return ValidationResult.getErrorResult("NullPointerException");
		}else{
			
			if (!pLockIt){
				
				// only the last base of the folder may be unlocked
				if (!pToLock.equals(((BaseFolder) ModelManager.getInstance().getContextFactory().getContexts()).getLastBase())){
					return ValidationResult.getErrorResult("Cannot change the lock status of this base");
				}
				
			}
			return ValidationResult.getValidResult();
		}
	}	
	
	
	/**
	 * A base not yet marked deleted is refused while it is read-only; otherwise the NodeValidator
	 * delete check decides.
	 */
	@Override
	public ValidationResult validateForDelete(
			Object pToDelete) {

		if (!(pToDelete instanceof Base)){
			return ValidationResult.getErrorResult("Not a Plan instance");	
		}
		
		Base pBase = (Base) pToDelete;
		
		if (!pBase.isDeleted()){
			if (pBase.isReadOnly()){
				return ValidationResult.getErrorResult("This plan is used, deletion is forbidden");
			}
		}
		
		return super.validateForDelete(pToDelete);
	}	

}

/*
 * Singleton validator for contexts. It allows drops onto any node of the same base and clones onto
 * non-Context nodes of that base. It forbids adding children and guards deletion with a recursive
 * read-only scan. It also checks start and end dates against each other and against the
 * achievement and base dates.
 */
package com.teldenex.rcp.simulations.model.validators.context;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;

import java.util.Iterator;

import org.joda.time.DateMidnight;

public class ContextValidator extends AbstractContextValidator{


	private static ContextValidator instance;
	
	private ContextValidator(){	
	}
	
	public static ContextValidator getInstance() {
		
		if (instance == null){
			instance = new ContextValidator();
		}
		
		return instance;
	}
	
	/**
	 * A clone may go only onto a non-Context target that has the same base as the dropped object.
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
	 * Unlike the clone check, a Context is an acceptable target here; the target must still differ
	 * from the dropped object and share its base.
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
			(target.getBase()!=null)&&
			(target.getBase().equals(dropped.getBase()))){
			
			return ValidationResult.getValidResult();
		}else{
			return ValidationResult.getErrorResult("Not a valid parent");
		}
	}
	
	/**
	 * Contexts accept no added children through this check, whatever the arguments.
	 */
	@Override
	public ValidationResult validateForAdd(Object pOrigin, Object pChild) {
		return ValidationResult.getErrorResult("Not allowed");
	}
	
	/**
	 * Depth-first search: a context counts as read-only if it or any descendant is read-only, and
	 * the search stops at the first hit; null counts as writable. Example: a writable context
	 * whose second child is read-only yields true as soon as that child is visited. Each child is
	 * cast to Context.
	 */
	private boolean isReadOnly(Context pContext){
		
		boolean readOnly = false;
		
		if (pContext==null){
			
			readOnly = false;
			
		}else if (pContext.isReadOnly()){
			
			readOnly = true;
			
		}else{
			
			Iterator<?> iterator = pContext.getChildren().iterator();
			Context child;
			while (	(!readOnly)&&
					(iterator.hasNext())){
				child = (Context) iterator.next();
				readOnly = isReadOnly(child);
			}
		}
		
		return readOnly;
	}

	@Override
	public ValidationResult validateForDelete(Object pToDelete) {

		if (!(pToDelete instanceof Context)){
			return ValidationResult.getErrorResult("Not a Context instance");	
		}
		
		Context pContext = (Context) pToDelete;

		// A root context with any name other than MyBases skips the read-only scan and goes
		// straight to the NodeValidator check.
		if ((pContext.getParent()==null)&&(!pContext.getName().equals("MyBases"))){
			return super.validateForDelete(pToDelete);
		}
		
		// A context not marked deleted is refused if anything in its subtree is read-only, unless
		// the context is hidden.
		if (!pContext.isDeleted()){
			if (	(isReadOnly(pContext))&&
					(!pContext.isHidden())){
				
				return ValidationResult.getErrorResult("This Context is used, deletion is forbidden");
			}
		}
		
		return super.validateForDelete(pToDelete);
	}
	
    /**
     * The start date must be strictly before the end date, so equal dates fail. It also may not be
     * before the achievement date, nor, outside the first base, before the base date. Any
     * comparison date that is null is skipped.
     */
    public ValidationResult validateStartDate(Context pTreeNode, DateMidnight pStartDate){
    	
		if(pTreeNode==null){
			return ValidationResult.getErrorResult("Not a Context instance");
		}
		
		if (pStartDate==null){
			return ValidationResult.getErrorResult("Null not allowed");
		}
		
		DateMidnight endDate = pTreeNode.getEndDate();
		if (	(endDate!=null)&&
				(!pStartDate.isBefore(endDate))){
			
			return ValidationResult.getErrorResult("End date must be greater than start date");
		}
		
		DateMidnight achievementDate = pTreeNode.getAchievementDate();
		if (	(achievementDate!=null)&&
				(pStartDate.isBefore(achievementDate))){
			
			return ValidationResult.getErrorResult("Start date must be greater or equal to achievement date");
		}
		
		DateMidnight baseDate = pTreeNode.getBaseDate();
		if (	(baseDate!=null)&&
				(!pTreeNode.isInFirstBase())&&
				(pStartDate.isBefore(baseDate))){
			
			return ValidationResult.getErrorResult("Start date must be greater than the date of the plan");
		}
		
		return ValidationResult.getValidResult();
    }
    
    /**
     * Only the start date bounds the end date, and equal dates fail because isAfter is strict;
     * achievement and base dates are not checked here.
     */
    public ValidationResult validateEndDate(Context pTreeNode, DateMidnight pEndDate){
    	
		if(pTreeNode==null){
			return ValidationResult.getErrorResult("Not a Context instance");
		}
		
		if (pEndDate==null){
			return ValidationResult.getErrorResult("Null not allowed");
		}

		DateMidnight startDate = pTreeNode.getStartDate();
		if (	(startDate!=null)&&
				(!pEndDate.isAfter(startDate))){
			
			return ValidationResult.getErrorResult("End date must be greater than start date");
		}
		
		return ValidationResult.getValidResult();
    }

}

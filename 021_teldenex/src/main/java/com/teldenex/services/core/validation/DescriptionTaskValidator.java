/*
 * Validator that the factory's no-argument method returns. It reads validation rates without plan
 * progress, and it devalidates by deleting the validated allocations of each unique child that
 * holds some validation. Validating and building a validation command throw
 * UnsupportedOperationException. Devalidation is reported possible for any task and interval, so
 * the guard at the start of devalidate passes as written. The interval argument is not used by any
 * method here.
 */
package com.teldenex.services.core.validation;

import com.teldenex.biz.command.Command;
import com.teldenex.biz.model.validation.ValidationService;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.mo.delete.LoopDeletion;
import com.teldenex.services.core.tree.NodeUtils;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

/**
 * The Class DescriptionTaskValidator.
 */
public class DescriptionTaskValidator extends AbstractTaskValidator {
	
	/** The Constant logger. */
	public static final Logger logger = Logger.getLogger(DescriptionTaskValidator.class);	
	
	/**
	 * Instantiates a new description task validator.
	 */
	DescriptionTaskValidator() {		
	}	

	@Override
	public int devalidate(Task task, Interval interval) throws ValidationException {
		if (!isDevalidationPossible(task, interval)) {
			throw new ValidationException(
					Messages.getString("ValidationManagerImpl.pmo_validation"));
		}

		try {
			int total = 0;
			for (UniqueTask child : NodeUtils.getChildren(task, false, UniqueTask.class)) {
				// A child whose rate is exactly 0 has nothing to delete and is skipped.
				if (ValidationService.getValidationRate((ModelTask)BizFactory.UNIQUE_TASK.create(child)) == 0) {
					continue;
				} else {
					// The size of the list returned by LoopDeletion on the child's validated
					// allocation counts as its deleted blocks. For example, children deleting 3
					// and 2 give a total of 5.
					int nb = new LoopDeletion(child.getValidatedAllocation()).process().size();
					total += nb;
				}
			}
			return total;
		} catch (CoreException e) {
			logger.error("Exception", e);
		}
		// A CoreException is logged and 0 is returned. This drops the running total, even though
		// earlier children may already have been devalidated.
		return 0;
	}

	@Override
	public double getValidationRate(Task task) {
		// The null second argument means no plan progress is passed, unlike the scheduled
		// validator, which passes a new PlanProgress.
		return ValidationService.getValidationRate((ModelTask)BizFactory.TASK.create(task), null);
	}

	@Override
	public boolean isCompletelyValidated(Task task) {
		// The comparison is exact, so only a rate of exactly 1.0 counts as complete.
		if (getValidationRate(task) == 1.0)
			return true;
			return false;
	}
	
	@Override
	public boolean isPartiallyValidated(Task task) {
		double rate = getValidationRate(task);
		// The rate must lie strictly between 0 and 1. For example, 0.4 is partial, while 0 and 1.0
		// are not.
		if (rate > 0 && rate < 1.0)
			return true;

		return false;
	}
	
	@Override
	public boolean isDevalidationPossible(Task task) {
		return isDevalidationPossible(task, null);
	}

	@Override
	public boolean isDevalidationPossible(Task task, Interval interval) {
		return true;
	}

	@Override
	public ValidationReport validate(Task task, Interval interval) throws ValidationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Command createValidationCommand(Task task, Interval interval) {
		throw new UnsupportedOperationException();
	}

}

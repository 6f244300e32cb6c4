package com.teldenex.biz.model.validation;

import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.model.Marged;
import com.teldenex.biz.task.ModelUniqueTask;

import java.util.Set;

/**
 * Cette interface représente les validations associées aux tâches.
 */
public interface ITaskValidation extends IBizObject, Marged {

	/**
	 * @return la tâche validée
	 */
	public ModelUniqueTask getValidatedTask();
	
	/**
	 * Validation blocks for the validated task; a Set, so unordered.
	 */
	public Set<IValidationBlock> getValidationBlocks();
}

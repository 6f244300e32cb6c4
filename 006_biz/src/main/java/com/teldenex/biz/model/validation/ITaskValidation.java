/*
 * The validation record of one unique task, holding its validation blocks; the early, main and
 * late intervals that ValidationService sets come from its supertypes.
 */
package com.teldenex.biz.model.validation;

import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.model.Marged;
import com.teldenex.biz.task.IUniqueTask;

import java.util.Set;

public interface ITaskValidation extends IBizObject, Marged {

    public Set<IValidationBlock> getValidationBlocks();

    public IUniqueTask getValidatedTask();
}

/*
 * A deletable, financial record of progress on one task, with an editable description and an
 * occurrence count. Setting the description may throw ModelException.
 */
package com.teldenex.rcp.simulations.model.services.progress;

import com.teldenex.rcp.simulations.model.services.entity.IDeletableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.financial.Financial;
import com.teldenex.rcp.simulations.model.services.task.Task;

public interface TaskProgress extends IDeletableEntity, Financial {

	public Task getTask();

	public String getDescription();

	public void setDescription(String description) throws ModelException;

	int getOccurrenceCount();

}

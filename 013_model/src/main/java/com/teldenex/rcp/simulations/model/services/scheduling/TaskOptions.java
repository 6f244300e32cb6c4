/*
 * Scheduling options for one task: a priority, a selection flag and a scheduling direction, tied
 * to one task and deletable. The priority and selection setters may throw a model exception; the
 * direction setter declares none.
 */
package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.rcp.simulations.model.services.entity.IDeletableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Task;

public interface TaskOptions extends IDeletableEntity {

	public int getPriority();

	public void setPriority(int priority) throws ModelException;

	public boolean isSelected();

	public void setSelected(boolean selected) throws ModelException;

	public Task getTask();

	public String toString();
	
	public SchedulingDirection getSchedulingDirection();
	
	public void setSchedulingDirection(SchedulingDirection schedulingStrategy);

}

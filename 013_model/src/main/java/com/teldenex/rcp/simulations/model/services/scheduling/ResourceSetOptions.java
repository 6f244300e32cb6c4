/*
 * Scheduling options for one resource set: a priority and a selection flag, both settable with a
 * possible model exception, tied to one resource and deletable.
 */
package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.rcp.simulations.model.services.entity.IDeletableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;

public interface ResourceSetOptions extends IDeletableEntity {

	public int getPriority();

	public void setPriority(int priority) throws ModelException;

	public boolean isSelected();

	public void setSelected(boolean selected) throws ModelException;

	public Resource getResource();

}

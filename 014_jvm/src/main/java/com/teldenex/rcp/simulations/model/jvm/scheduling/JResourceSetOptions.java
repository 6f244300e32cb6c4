/*
 * Exposes one resource set's scheduling options from a facade resource option to the model.
 * Priority and selection are read and written straight through, the resource is wrapped as a model
 * resource set, and deletion is passed on; each facade ServiceException is rethrown as a
 * ModelException.
 */
package com.teldenex.rcp.simulations.model.jvm.scheduling;

import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourceSetOptions;
import com.teldenex.services.facade.config.ResourceOption;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * The scheduling options of one resource set (facade resource option): its priority and whether
 * the planner uses it.
 */
public class JResourceSetOptions extends JDeletableEntity implements ResourceSetOptions {

	public JResourceSetOptions(ResourceOption option) throws ModelException {
		super(option);
		// The model id mirrors the facade option's id.
		setId(option.getId());
	}

	@Override
	public int getPriority() {
		return getInnerObject().getPriority();
	}

	@Override
	public void setPriority(int priority) throws ModelException {
		try {
			getInnerObject().setPriority(priority);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public boolean isSelected() {
		return getInnerObject().isSelected();
	}

	@Override
	public void setSelected(boolean selected) throws ModelException {
		try {
			getInnerObject().setSelected(selected);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public Resource getResource() {
		// The facade resource is wrapped as a model resource set and returned under the Resource
		// type.
		return JFactory.createResourceSet(getInnerObject().getResource());
	}

	@Override
	public void delete() throws ModelException {
		try {
			getInnerObject().delete();
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public ResourceOption getInnerObject() {
		// The constructor only takes a facade resource option, the type this cast expects.
		return (ResourceOption) getFacadeObject();
	}
}

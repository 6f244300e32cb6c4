package com.teldenex.rcp.simulations.model.jvm.resource;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.services.facade.Context;

/**
 * The resource root of a context. Its mutators are no-ops, so it cannot be renamed, moved,
 * deleted, copied, cloned or mutated, and it never reports itself as deleted.
 */
public class JResourceRoot extends JResourceGroup {

	public JResourceRoot(Context context) throws ModelException {
		super(JFacade.getFacadeResourceRoot(context));
	}

	@Override
	public String getName() {
		return NamingResources.ROOT_RESOURCE;
	}

	@Override
	public void setName(String name) throws ModelException {
	}

	@Override
	public void setParent(Resource parent) throws ModelException {
	}

	@Override
	public void delete() throws ModelException {
	}

	@Override
	public boolean isDeleted() {
		return false;
	}

	@Override
	public Resource createClone() throws ModelException {
		return null;
	}

	@Override
	public Resource copyTo(Resource target) throws ModelException {
		return null;
	}

	@Override
	public Resource muteAs(Class<? extends Resource> type) throws ModelException {
		return null;
	}
}
